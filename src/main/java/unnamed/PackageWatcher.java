/*
 * Keeps an in-memory list of installed packages that are both named in a private allow-list file
 * and signed like the com.android.settings package, and keeps it current while apps are installed,
 * removed or replaced. The constructor copies the allow-list from assets on first run, reads it,
 * scans every installed package and then registers a package broadcast receiver. After that, the
 * receiver and updateInstallFiles change the allow-list and engineData, always under the shared
 * lock. updateInstallFiles also adds newly allowed names to the file and rescans. release
 * unregisters the receiver and drops all state, so the instance cannot be used again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.raltetix.android.engine.install.gson.dto.EngineGSon;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public abstract class PackageWatcher implements InstallListener {

    /**
     * Reference package for signature checks: a candidate package is accepted only if its
     * signatures match this package's, and signatureHashes is taken from it too.
     */
    private final String SETTING_PACKAGE = "com.android.settings";
    /**
     * Used as the asset name, the internal file name and the argument to loadAllowedPackages, so
     * all three must agree; the file holds one package name per line.
     */
    private final String ENGINE_FILE_NAME = "engine";

    public Context context = null;

    /**
     * One monitor guards allowedPackages and engineData across the receiver, syncInstalled,
     * updateInstallFiles, getInstallData and release; getLock hands it to other code.
     */
    private Object lock = null;
    private PackageManager packageManager = null;
    /**
     * Names read from the engine file plus names merged in by updateInstallFiles; a package can
     * enter engineData only if its name is in here.
     */
    private ArrayList<String> allowedPackages = null;
    /**
     * Starts with an empty installFiles list; release sets it to null.
     */
    private EngineGSon engineData = null;

    /**
     * Stops startWatching from registering the receiver twice and stopWatching from unregistering
     * one that was never registered.
     */
    private boolean receiverRegistered = false;
    /**
     * One hashCode per signature of the settings package, or the single value Integer.MAX_VALUE
     * when that package cannot be found.
     */
    public int[] signatureHashes = null;


    public PackageWatcher(Context context) {
        this.context = context;

        signatureHashes = getSignatureHashes(this.context);

        lock = new Object();
        packageManager = this.context.getPackageManager();
        allowedPackages = new ArrayList<String>();

        // engineData must exist before syncInstalled fills it, and the asset must be copied before
        // loadAllowedPackages opens the file; otherwise a first run reads no names and adds
        // nothing.
        engineData = createEngineData();
        copyEngineFromAssets();

        loadAllowedPackages(ENGINE_FILE_NAME);
        syncInstalled(this.context, engineData);

        // ACTION_PACKAGE_ADDED, ACTION_PACKAGE_REMOVED, ACTION_PACKAGE_REPLACED 를 등록한다.
        startWatching(this.context);
    }


    /**
     * broadcast receiver
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action != null) {
                Uri uri = intent.getData();
                // Package broadcasts carry a "package:" URI, so "package:com.example.app" yields
                // "com.example.app".
                String packageName = uri.getSchemeSpecificPart();

                // Holding the lock stops a broadcast from changing the lists while
                // updateInstallFiles or syncInstalled is using them.
                synchronized (lock) {
                    try {
                        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                            if (isTrusted(packageName)) {
                                // getPackageInfo throws NameNotFoundException if the package is
                                // gone again; the catch below logs it and the entry is not added.
                                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SERVICES);
                                PackageEntry entry = createEntry(info);
                                addInstallFile(entry, engineData);
                            }

                        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                            // Removal runs without any name or signature check; a name that is not
                            // in the list changes nothing.
                            removeInstallFile(packageName, engineData);

                        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                            // A replaced package only gets its stored versionCode refreshed; a
                            // package that is not already listed is not added here.
                            updateVersionCode(packageName, engineData);
                        }

                    } catch (Exception e) {
                        // Every failure is logged and dropped, so one bad broadcast does not stop
                        // later ones.
                        Logger.exception(e);
                    }
                }
            }
        }
    };


    /**
     * Adds every installed package that passes isTrusted. Entries already present are skipped by
     * addInstallFile, and entries already in the list are never removed here. The lock is
     * reentrant, so callers that already hold it can call this.
     */
    private void syncInstalled(Context context, EngineGSon engineGSon) {
        synchronized (lock) {
            // A null result, when listing fails, leaves engineData unchanged.
            List<PackageInfo> installedInfos = getInstalledPackages2(context);
            if (null != installedInfos) {
                for (PackageInfo info : installedInfos) {
                    PackageEntry entry = createEntry(info);
                    if (isTrusted(entry.packageName)) {
                        addInstallFile(entry, engineGSon);
                    }
                }
            }
        }
    }


    /**
     * 패키지 생성 시 설정 앱과 서명, 패키지 네임이 일치하는지 검사한다.
     *
     * @param packageName
     */
    private boolean isTrusted(String packageName) {
        // All three checks must pass. checkSignatures returns SIGNATURE_MATCH only when both
        // packages are installed and their signatures match, so an unknown name yields false.
        if (null != packageName && allowedPackages.contains(packageName)
                && PackageManager.SIGNATURE_MATCH == packageManager.checkSignatures(SETTING_PACKAGE, packageName)) {
            return true;
        }
        return false;
    }


    /**
     * Returns the per-signature hash codes of the settings package, or {Integer.MAX_VALUE} if it
     * is not installed.
     */
    private int[] getSignatureHashes(Context context) {

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(SETTING_PACKAGE, PackageManager.GET_SIGNATURES);

            int[] hashes = new int[info.signatures.length];
            for (int i = 0; i < info.signatures.length; i++) {
                hashes[i] = info.signatures[i].hashCode();
            }
            return hashes;

        } catch (PackageManager.NameNotFoundException e) {
        }
        return new int[]{Integer.MAX_VALUE};
    }


    /**
     * Does nothing unless startWatching registered the receiver; clearing the flag allows a later
     * startWatching to register it again.
     */
    private void stopWatching() {
        if (false == receiverRegistered) {
            return;
        }
        // 등록을 해제한다.
        receiverRegistered = false;
        context.unregisterReceiver(packageReceiver);
    }


    /**
     * Rebuilds the allow-list from the file, then merges in each name from successPackages. A name
     * not yet present is added in memory and appended to the file, so it persists across restarts.
     * Finally the installed packages are rescanned.
     */
    @Override
    public void updateInstallFiles(ArrayList<EngineGSon.InstallFileInfo> successPackages) {

        if ((null == successPackages) || (null == lock)) {
            return;
        }

        synchronized (lock) {
            // Clearing first makes the list match the file exactly before the new names are merged
            // in.
            allowedPackages.clear();
            loadAllowedPackages(ENGINE_FILE_NAME);

            for (EngineGSon.InstallFileInfo info : successPackages) {
                if (false == allowedPackages.contains(info.packageName)) {

                    allowedPackages.add(info.packageName);
                    appendPackageToFile(info.packageName);
                }
            }
        }

        // Rescanning outside the synchronized block is still serialized, because syncInstalled
        // takes the lock itself; it adds packages that were already installed and have only now
        // been allowed.
        syncInstalled(context, engineData);
    }


    /**
     * 해당 엔진의 설치 파일 정보를 반환한다.
     */
    @Override
    public EngineGSon getInstallData() {
        // Returns the live object rather than a copy, so callers see later changes made by the
        // receiver.
        synchronized (lock) {
            return engineData;
        }
    }


    private EngineGSon createEngineData() {
        EngineGSon engineGSon = new EngineGSon();
        engineGSon.returnCode = 100;
        engineGSon.installFiles = new ArrayList<EngineGSon.InstallFileInfo>();

        return engineGSon;
    }


    /**
     * Returns null for null input; addInstallFile then rejects that null entry.
     */
    private PackageEntry createEntry(PackageInfo packageInfo) {

        if (null != packageInfo) {
            PackageEntry entry = new PackageEntry();
            entry.packageName = packageInfo.packageName;
            entry.versionCode = packageInfo.versionCode;

            return entry;
        }
        return null;
    }


    /**
     * @param entry
     * @param engineGSon
     */
    private boolean addInstallFile(PackageEntry entry, EngineGSon engineGSon) {
        // Returns false when either argument is null or when an existing item's compare reports a
        // match with the new one; otherwise appends and returns true.
        synchronized (lock) {
            if ((null == engineGSon) || (null == entry)) {
                return false;
            }

            EngineGSon.InstallFileInfo info = new EngineGSon.InstallFileInfo();
            info.packageName = entry.packageName;
            info.versionCode = entry.versionCode;

            // 이미 있을 경우에는 추가하지 않음
            for (EngineGSon.InstallFileInfo item : engineGSon.installFiles) {
                if (item.compare(info)) {
                    return false;
                }
            }

            engineGSon.installFiles.add(info);
            return true;
        }
    }


    /**
     * 업데이트가 완료된 버전코드를 엔진 설치 객체에 업데이트한다.
     *
     * @param pkgName
     * @param engineGSon
     */
    private void updateVersionCode(String pkgName, EngineGSon engineGSon) {
        // Has no lock of its own, so it relies on the receiver's synchronized block. Only the
        // first item with a matching name is refreshed.
        for (EngineGSon.InstallFileInfo item : engineGSon.installFiles) {
            if (item.packageName.equals(pkgName)) {
                try {
                    PackageInfo info = packageManager.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
                    PackageEntry entry = createEntry(info);
                    item.versionCode = entry.versionCode;

                } catch (PackageManager.NameNotFoundException e) {
                    Logger.exception(e);
                }
                break;
            }
        }
    }


    /**
     * The match is removed only after the loop ends, because removing from an ArrayList while a
     * for-each loop walks it throws ConcurrentModificationException. Only the first matching item
     * is removed.
     */
    private boolean removeInstallFile(String packageName, EngineGSon engineGSon) {
        if (null != engineGSon) {

            EngineGSon.InstallFileInfo removeTarget = null;

            for (EngineGSon.InstallFileInfo item : engineGSon.installFiles) {
                if (item.packageName.equals(packageName)) {
                    removeTarget = item;
                    break;
                }
            }

            if (null != removeTarget) {
                engineGSon.installFiles.remove(removeTarget);
                return true;
            }
            return false;
        }
        return false;
    }


    //== 엔진 파일을 관리한다. ==============================================================


    private void copyEngineFromAssets() {

        InputStream is = null;
        FileOutputStream fos = null;

        try {
            // getFilesDir is the directory that openFileOutput and openFileInput use, so this
            // checks the same file they write and read.
            File f = new File(context.getFilesDir() + File.separator + ENGINE_FILE_NAME);
            // 파일이 가져와져 있다면 복사하지 않는다.
            if (f.exists()) {
                // An existing file is kept, so names appended by appendPackageToFile survive later
                // starts.
                return;
            }

            // asset 폴더의 소스 파일 명
            String src = ENGINE_FILE_NAME;

            Logger.info(String.format("copy file src : %s", src));
            is = context.getAssets().open(src);

            // MODE_PRIVATE truncates any existing file, which is why the exists check above must
            // run first.
            fos = context.openFileOutput(ENGINE_FILE_NAME, Context.MODE_PRIVATE);

            int read;
            byte[] buf = new byte[1024];

            while ((read = is.read(buf)) > 0) {
                fos.write(buf, 0, read);
                fos.flush();
            }
        } catch (Exception e) {
            Logger.exception(e);
        } finally {
            // Both streams are closed whether the copy finished or threw.
            closeQuietly(is);
            closeQuietly(fos);
        }
    }


    /**
     * Adds each trimmed line that is not already present and logs the duplicates; a missing file
     * is logged and leaves the list unchanged.
     */
    private void loadAllowedPackages(String fileName) {

        synchronized (lock) {
            FileInputStream fis = null;
            BufferedReader reader = null;

            try {
                fis = context.openFileInput(fileName);
                reader = new BufferedReader(new InputStreamReader(fis));

                String line;

                while (null != (line = reader.readLine())) {
                    // Trimming makes " com.a " and "com.a" the same entry.
                    if (false == allowedPackages.contains(line.trim())) {
                        allowedPackages.add(line.trim());
                    } else {
                        Logger.warn("already added pkg. : " + line);
                    }
                }

            } catch (Exception e) {
                Logger.exception(e);
            } finally {
                closeQuietly(fis);
                closeQuietly(reader);
            }
        }
    }


    /**
     * @param packageName
     */
    private void appendPackageToFile(String packageName) {
        FileOutputStream fos = null;
        try {
            // MODE_APPEND keeps the existing names. The leading newline starts a new line, so a
            // file holding "a\nb" becomes "a\nb\nc" after appending "c".
            fos = context.openFileOutput(ENGINE_FILE_NAME, Context.MODE_APPEND);

            String log = "\n" + packageName;
            fos.write(log.getBytes());
            fos.flush();

        } catch (Exception e) {
            Logger.exception(e);
        } finally {
            closeQuietly(fos);
        }
    }


    /**
     * Returns null instead of throwing, and syncInstalled checks for that null.
     */
    private List<PackageInfo> getInstalledPackages2(Context context) {
        try {
            return context.getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);

        } catch (Exception e) {
            Logger.exception(e);
        }
        return null;
    }


    public class PackageEntry {
        public String packageName = null;
        public int versionCode = 0;
    }


    /**
     * ACTION_PACKAGE_ADDED, ACTION_PACKAGE_REMOVED, ACTION_PACKAGE_REPLACED 를 등록한다.
     *
     * @param context
     */
    private void startWatching(Context context) {

        // The flag is set before registration, so a second call returns early.
        if (true == receiverRegistered) {
            return;
        }

        receiverRegistered = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI; a filter with actions but no data scheme would
        // not match them.
        filter.addDataScheme("package");

        context.registerReceiver(packageReceiver, filter);
    }


    public abstract void onPackageUpdated(String packageName);


    public abstract String getTag();


    public abstract SubModule[] getSubModules();

    /**
     * Lets callers synchronize on the same monitor that guards engineData and the allow-list.
     */
    public Object getLock() {
        return lock;
    }

    /**
     * Unregisters first so that no broadcast arrives after the state is cleared; afterwards
     * getInstallData returns null.
     */
    public void release() {

        stopWatching();

        synchronized (lock) {
            engineData = null;

            if (null != allowedPackages) {
                allowedPackages.clear();
                allowedPackages = null;
            }
        }
        context = null;
        packageManager = null;
    }


    /**
     * Logs a failure to close instead of throwing, so callers in finally blocks can close several
     * streams in a row.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }
}
