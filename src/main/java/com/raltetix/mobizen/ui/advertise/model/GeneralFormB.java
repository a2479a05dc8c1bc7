/*
 * Holds an image URL, a link URL, a title, content text and an optional RealmImage as one
 * persistable record listed in MobizenModules. Public getters and setters forward to
 * realmGet$/realmSet$ methods over the private fields, so a RealmObjectProxy subclass that
 * overrides them controls storage. The constructor injects the proxy context first and only then
 * resets the fields, so the resets reach an instance that is already bound to its context.
 */
package com.raltetix.mobizen.ui.advertise.model;

import unnamed.GeneralFormBProxyInterface;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class GeneralFormB extends RealmObjectUtils implements GeneralFormBProxyInterface {
  private String imageUrl;
  private String linkUrl;
  private String title;
  private String content;
  private RealmImage imageRealm;

  public GeneralFormB() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // All five fields, imageRealm included, are reset to null, so a new record has no linked image
    // and callers must handle null from each getter.
    realmSet$imageUrl(null);
    realmSet$linkUrl(null);
    realmSet$title(null);
    realmSet$content(null);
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

  public String getTitle() {
    return realmGet$title();
  }

  public void setTitle(String title) {
    this.realmSet$title(title);
  }

  /**
   * content is a separate field from title; both are free strings with no length or emptiness
   * check.
   */
  public String getContent() {
    return realmGet$content();
  }

  public void setContent(String content) {
    this.realmSet$content(content);
  }

  @Override
  public String realmGet$content() {
    return this.content;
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
  public String realmGet$title() {
    return this.title;
  }

  @Override
  public void realmSet$content(String content) {
    this.content = content;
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

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }
}
