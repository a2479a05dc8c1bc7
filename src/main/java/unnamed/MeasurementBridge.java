/*
 * Adapts a zzbr to the zzho interface by forwarding each call straight to the delegate, often to a
 * method with a different name. It holds no state besides the delegate and adds no checks, so
 * arguments, results and exceptions pass through unchanged.
 */
package unnamed;

import androidx.annotation.Nullable;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzbr;
import com.google.android.gms.measurement.internal.zzgl;
import com.google.android.gms.measurement.internal.zzgm;
import com.google.android.gms.measurement.internal.zzho;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzho {

  /**
   * The sole state; each method below is a single call on it.
   */
  public final zzbr delegate;

  public MeasurementBridge(zzbr delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void zza(String str, String str2, Bundle bundle) {
    // zza forwards to zzh with the same three arguments.
    delegate.zzh(str, str2, bundle);
  }

  @Override
  public final void zzb(String str, String str2, Bundle bundle, long j) {
    // zzb forwards to zzi, adding the long argument.
    delegate.zzi(str, str2, bundle, j);
  }

  @Override
  public final Map<String, Object> zzc(@Nullable String str, @Nullable String str2, boolean z) {
    // The delegate's map is returned as is, with no copy made here.
    return delegate.zzB(str, str2, z);
  }

  @Override
  public final void zzd(zzgl zzgl) {
    delegate.zzd(zzgl);
  }

  @Override
  public final void zze(zzgm zzgm) {
    delegate.zze(zzgm);
  }

  @Override
  public final void zzf(zzgm zzgm) {
    delegate.zzf(zzgm);
  }

  @Override
  public final String zzg() {
    // Four string getters map by name: zzg to zzz, zzh to zzA, zzi to zzx and zzj to zzw.
    return delegate.zzz();
  }

  @Override
  public final String zzh() {
    return delegate.zzA();
  }

  @Override
  public final String zzi() {
    return delegate.zzx();
  }

  @Override
  public final String zzj() {
    return delegate.zzw();
  }

  @Override
  public final long zzk() {
    return delegate.zzy();
  }

  @Override
  public final void zzl(String str) {
    // zzl forwards to zzu and zzm forwards to zzv.
    delegate.zzu(str);
  }

  @Override
  public final void zzm(String str) {
    delegate.zzv(str);
  }

  @Override
  public final void zzn(Bundle bundle) {
    delegate.zzk(bundle);
  }

  @Override
  public final void zzo(String str, @Nullable String str2, @Nullable Bundle bundle) {
    delegate.zzl(str, str2, bundle);
  }

  @Override
  public final List<Bundle> zzp(@Nullable String str, @Nullable String str2) {
    return delegate.zzm(str, str2);
  }

  @Override
  public final int zzq(String str) {
    // zzq forwards to zzE and zzr forwards to zzH.
    return delegate.zzE(str);
  }

  @Override
  public final Object zzr(int i) {
    return delegate.zzH(i);
  }
}
