/*
 * Holds an image URL, a link URL, a background colour string, an int width and height, and an
 * optional RealmImage as one persistable record listed in MobizenModules. Each public getter and
 * setter forwards to a realmGet$/realmSet$ method that reads or writes the private field. A
 * RealmObjectProxy subclass that overrides those methods therefore decides where the values are
 * kept. The constructor injects the proxy context and then resets the object fields.
 */
package com.raltetix.mobizen.ui.advertise.model;

import unnamed.BannerFormBProxyInterface;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class BannerFormB extends RealmObjectUtils implements BannerFormBProxyInterface {
  private String imageUrl;
  private String linkUrl;
  private String bgColor;
  private int width;
  private int height;
  private RealmImage imageRealm;

  public BannerFormB() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Only the four reference fields are reset here; width and height get no realmSet$ call, so on
    // a plain instance both read 0 until setWidth or setHeight runs.
    realmSet$imageUrl(null);
    realmSet$linkUrl(null);
    realmSet$bgColor(null);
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

  public String getBgColor() {
    return realmGet$bgColor();
  }

  /**
   * bgColor is stored as the raw string it is given; nothing here parses or validates it.
   */
  public void setBgColor(String bgColor) {
    this.realmSet$bgColor(bgColor);
  }

  /**
   * Width and height are plain ints with no range check, so zero or negative values are stored
   * exactly as given.
   */
  public int getWidth() {
    return realmGet$width();
  }

  public void setWidth(int width) {
    this.realmSet$width(width);
  }

  public int getHeight() {
    return realmGet$height();
  }

  public void setHeight(int height) {
    this.realmSet$height(height);
  }

  @Override
  public String realmGet$bgColor() {
    return this.bgColor;
  }

  @Override
  public int realmGet$height() {
    return this.height;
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
  public int realmGet$width() {
    return this.width;
  }

  @Override
  public void realmSet$bgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  @Override
  public void realmSet$height(int height) {
    this.height = height;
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
  public void realmSet$width(int width) {
    this.width = width;
  }
}
