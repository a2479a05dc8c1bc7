/*
 * Holds an image URL, a link URL, a title, main text, sub text and an optional RealmImage as one
 * persistable record listed in MobizenModules. Each public getter and setter forwards to a
 * realmGet$/realmSet$ method that reads or writes the matching private field. Because those calls
 * dispatch virtually, a RealmObjectProxy subclass that overrides them decides where the values are
 * kept. The constructor injects the proxy context before any field is reset.
 */
package com.raltetix.mobizen.ui.advertise.model;

import unnamed.GeneralFormCProxyInterface;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class GeneralFormC extends RealmObjectUtils implements GeneralFormCProxyInterface {
  private String imageUrl;
  private String linkUrl;
  private String title;
  private String mainText;
  private String subText;
  private RealmImage imageRealm;

  public GeneralFormC() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // All six fields are set to null through realmSet$; the order differs from the field
    // declarations but has no effect, since each call writes one independent field.
    realmSet$title(null);
    realmSet$mainText(null);
    realmSet$subText(null);
    realmSet$imageUrl(null);
    realmSet$linkUrl(null);
    realmSet$imageRealm(null);
  }

  /**
   * imageRealm links a RealmImage object, which is why RealmImage is also listed in
   * MobizenModules.
   */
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
   * mainText and subText are independent fields; setting one never clears or changes the other or
   * the title.
   */
  public String getMainText() {
    return realmGet$mainText();
  }

  public void setMainText(String mainText) {
    this.realmSet$mainText(mainText);
  }

  public String getSubText() {
    return realmGet$subText();
  }

  public void setSubText(String subText) {
    this.realmSet$subText(subText);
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
  public String realmGet$mainText() {
    return this.mainText;
  }

  @Override
  public String realmGet$subText() {
    return this.subText;
  }

  @Override
  public String realmGet$title() {
    return this.title;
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
  public void realmSet$mainText(String mainText) {
    this.mainText = mainText;
  }

  @Override
  public void realmSet$subText(String subText) {
    this.subText = subText;
  }

  @Override
  public void realmSet$title(String title) {
    this.title = title;
  }
}
