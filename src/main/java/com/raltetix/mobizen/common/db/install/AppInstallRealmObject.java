/*
 * Holds a package name, an ad app id and a log type as one persistable record listed in
 * MobizenModules. Each public getter and setter forwards to its realmGet$/realmSet$ counterpart,
 * which reads or writes the private field. Because those calls dispatch virtually, a
 * RealmObjectProxy subclass that overrides them takes over storage without any change to the
 * public API.
 */
package com.raltetix.mobizen.common.db.install;

import unnamed.AppInstallRealmObjectProxyInterface;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class AppInstallRealmObject extends RealmObjectUtils
    implements AppInstallRealmObjectProxyInterface {
  private String packageName;
  private String adAppId;
  private String logType;

  public AppInstallRealmObject() {
    // Context injection runs only for a proxy subclass; a plainly constructed instance skips it
    // and keeps all three fields at their Java default of null.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getPackageName() {
    return realmGet$packageName();
  }

  public void setPackageName(String packageName) {
    this.realmSet$packageName(packageName);
  }

  public String getAdAppId() {
    return realmGet$adAppId();
  }

  public void setAdAppId(String adAppId) {
    this.realmSet$adAppId(adAppId);
  }

  public String getLogType() {
    return realmGet$logType();
  }

  public void setLogType(String logType) {
    this.realmSet$logType(logType);
  }

  @Override
  public String toString() {
    // Reads through realmGet$ rather than the fields, so a proxy subclass prints the values it
    // holds; a null value appears inside the quotes, for example packageName='null'.
    return "AppInstallRealmObject{"
        + "packageName='"
        + realmGet$packageName()
        + '\''
        + ", adAppId='"
        + realmGet$adAppId()
        + '\''
        + ", logType='"
        + realmGet$logType()
        + '\''
        + '}';
  }

  @Override
  public String realmGet$adAppId() {
    return this.adAppId;
  }

  @Override
  public String realmGet$logType() {
    return this.logType;
  }

  @Override
  public String realmGet$packageName() {
    return this.packageName;
  }

  @Override
  public void realmSet$adAppId(String adAppId) {
    this.adAppId = adAppId;
  }

  @Override
  public void realmSet$logType(String logType) {
    this.logType = logType;
  }

  @Override
  public void realmSet$packageName(String packageName) {
    this.packageName = packageName;
  }
}
