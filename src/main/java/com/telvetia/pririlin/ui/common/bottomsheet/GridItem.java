/*
 * Holds one transport app entry: display name, package, a tagline exposed as the description,
 * launch type, link templates, icon and id. The constructor sets only package and name, and the
 * remaining fields are filled through setters, so their getters return null until set.
 * BottomSheetFragment switches on getType to choose how to launch the app and fills the
 * placeholders in the link URLs.
 */
package com.telvetia.pririlin.ui.common.bottomsheet;

public class GridItem {
  private String name;
  private String tagLine;
  private String className;
  private String deepLinkUrl;
  private String appLinkUrl;
  private String icon;
  private String type;
  private String pkg;
  private String id;

  /**
   * The package comes first, then the display name.
   */
  public GridItem(String _pkg, String _name) {
    name = _name;
    pkg = _pkg;
  }

  public String getAppLinkUrl() {
    return appLinkUrl;
  }

  public String getClassName() {
    return className;
  }

  public String getDeepLinkUrl() {
    return deepLinkUrl;
  }

  /**
   * The description is stored in tagLine, and toString labels it desc.
   */
  public String getDesc() {
    return tagLine;
  }

  public void setDesc(String desc) {
    this.tagLine = desc;
  }

  public String getIcon() {
    return icon;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPackageName() {
    return pkg;
  }

  public String getType() {
    return type;
  }

  public void setAppLinkUrl(String mAppLinkUrl) {
    appLinkUrl = mAppLinkUrl;
  }

  public void setDeepLinkUrl(String mDeepLinkUrl) {    deepLinkUrl = mDeepLinkUrl;
  }

  public void setIcon(String mIcon) {    icon = mIcon;
  }

  public void setId(String mId) {    id = mId;
  }

  public void setType(String mType) {    type = mType;
  }

  /**
   * appLinkUrl is left out of this text.
   */
  public String toString() {
    return "GridItem{"
      + "name='" + name + '\''
      + ", desc='" + tagLine + '\''
      + ", className='" + className + '\''
      + ", deepLinkUrl='" + deepLinkUrl + '\''
      + ", icon='" + icon + '\''
      + ", type='" + type + '\''
      + ", pkg='" + pkg + '\''
      + ", id=" + id
      + '}';
  }
}
