/*
 * Holds one record made of caption text, an icon URL with an optional linked RealmImage, a link
 * URL, an int location index and a list of RealmImage objects. Public getters and setters forward
 * to realmGet$/realmSet$ accessors that read and write the private fields, so a RealmObjectProxy
 * subclass overriding those accessors changes where the values live. The constructor injects the
 * proxy context first and then resets every field through the realmSet$ setters.
 */
package com.raltetix.mobizen.ui.advertise.model;

import unnamed.AnimationFormAProxyInterface;
import unnamed.RealmList;
import unnamed.RealmObjectProxy;
import unnamed.RealmObjectUtils;

public class AnimationFormA extends RealmObjectUtils implements AnimationFormAProxyInterface {
  private String text;
  private String iconUrl;
  private RealmImage iconRealmImage;
  private String linkUrl;
  private int locationIndex;
  private RealmList<RealmImage> images;

  public AnimationFormA() {
    // The check runs before the realmSet$ calls below, so for a proxy subclass those resets reach
    // an instance whose context is already injected.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    // Resets go through realmSet$ rather than direct field writes so an overriding proxy receives
    // them; images starts as null, not an empty list, so getImages callers must handle null.
    realmSet$text(null);
    realmSet$iconUrl(null);
    realmSet$linkUrl(null);
    realmSet$locationIndex(0);
    realmSet$iconRealmImage(null);
    realmSet$images(null);
  }

  public RealmImage getIconRealmImage() {
    return realmGet$iconRealmImage();
  }

  public void setIconRealmImage(RealmImage iconRealmImage) {
    this.realmSet$iconRealmImage(iconRealmImage);
  }

  public String getIconUrl() {
    return realmGet$iconUrl();
  }

  public void setIconUrl(String iconUrl) {
    this.realmSet$iconUrl(iconUrl);
  }

  public RealmList<RealmImage> getImages() {
    return realmGet$images();
  }

  public void setImages(RealmList<RealmImage> images) {
    this.realmSet$images(images);
  }

  public String getLinkUrl() {
    return realmGet$linkUrl();
  }

  public void setLinkUrl(String linkUrl) {
    this.realmSet$linkUrl(linkUrl);
  }

  /**
   * locationIndex stays 0 until a setter runs; the constructor never gives it any other starting
   * value, and no range is checked when it is set.
   */
  public int getLocationIndex() {
    return realmGet$locationIndex();
  }

  public void setLocationIndex(int locationIndex) {
    this.realmSet$locationIndex(locationIndex);
  }

  public String getText() {
    return realmGet$text();
  }

  public void setText(String text) {
    this.realmSet$text(text);
  }

  @Override
  public RealmImage realmGet$iconRealmImage() {
    return this.iconRealmImage;
  }

  @Override
  public String realmGet$iconUrl() {
    return this.iconUrl;
  }

  @Override
  public RealmList realmGet$images() {
    return this.images;
  }

  @Override
  public String realmGet$linkUrl() {
    return this.linkUrl;
  }

  @Override
  public int realmGet$locationIndex() {
    return this.locationIndex;
  }

  @Override
  public String realmGet$text() {
    return this.text;
  }

  @Override
  public void realmSet$iconRealmImage(RealmImage iconRealmImage) {
    this.iconRealmImage = iconRealmImage;
  }

  @Override
  public void realmSet$iconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  @Override
  public void realmSet$images(RealmList images) {
    this.images = images;
  }

  @Override
  public void realmSet$linkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
  }

  @Override
  public void realmSet$locationIndex(int locationIndex) {
    this.locationIndex = locationIndex;
  }

  @Override
  public void realmSet$text(String text) {
    this.text = text;
  }
}
