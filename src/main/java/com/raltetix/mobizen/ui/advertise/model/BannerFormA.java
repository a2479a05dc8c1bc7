/*
 * Holds an image URL, a link URL and an optional RealmImage as one persistable record listed in
 * MobizenModules. Public accessors forward to realmGet$/realmSet$ methods over the private fields,
 * letting a RealmObjectProxy subclass override storage. The constructor injects that context
 * before nulling all three fields through the realmSet$ setters.
 */
package com.raltetix.mobizen.ui.advertise.model;

import unnamed.BannerFormAProxyInterface;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class BannerFormA extends RealmObjectUtils implements BannerFormAProxyInterface {
  private String imageUrl;
  private String linkUrl;
  private RealmImage imageRealm;

  public BannerFormA() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // All three fields start as null, so callers of getImageUrl, getLinkUrl and getImageRealm must
    // handle null until a setter runs.
    realmSet$imageUrl(null);
    realmSet$linkUrl(null);
    realmSet$imageRealm(null);
  }

  public RealmImage getImageRealm() {
    return realmGet$imageRealm();
  }

  public void setImageRealm(RealmImage imageRealm) {
    this.realmSet$imageRealm(imageRealm);
  }

  public String getImageUrl() {
    return realmGet$imageUrl();
  }

  public void setImageUrl(String imageUrl) {
    this.realmSet$imageUrl(imageUrl);
  }

  public String getLinkUrl() {
    return realmGet$linkUrl();
  }

  public void setLinkUrl(String linkUrl) {
    this.realmSet$linkUrl(linkUrl);
  }

  @Override
  public RealmImage realmGet$imageRealm() {
    return this.imageRealm;
  }

  @Override
  public String realmGet$imageUrl() {
    return this.imageUrl;
  }

  @Override
  public String realmGet$linkUrl() {
    return this.linkUrl;
  }

  @Override
  public void realmSet$imageRealm(RealmImage imageRealm) {
    this.imageRealm = imageRealm;
  }

  @Override
  public void realmSet$imageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  @Override
  public void realmSet$linkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }
}
