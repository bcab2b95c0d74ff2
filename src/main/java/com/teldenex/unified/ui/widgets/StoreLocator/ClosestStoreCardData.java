/*
 * Plain holder for the values that ClosestStoreCard shows: a card title, five text lines and the
 * store's coordinates. Each setter stores its value as given, null included. The card checks the
 * two coordinate strings and then parses them as decimal numbers only when the map icon is tapped.
 */
package com.teldenex.unified.ui.widgets.StoreLocator;

import com.teldenex.unified.ui.widgets.BaseCardData;

public class ClosestStoreCardData extends BaseCardData {

   public String getCardTitle() {
      return cardTitle;
   }

   public void setCardTitle(String cardTitle) {
      this.cardTitle = cardTitle;
   }

   /**
    * Besides filling the name view, this value is used as the place label in the maps link.
    */
   public String getLineItem1() {
      return lineItem1;
   }

   public void setLineItem1(String lineItem1) {
      this.lineItem1 = lineItem1;
   }

   public String getLineItem2() {
      return lineItem2;
   }

   public void setLineItem2(String lineItem2) {
      this.lineItem2 = lineItem2;
   }

   public String getLineItem3() {
      return lineItem3;
   }

   public void setLineItem3(String lineItem3) {
      this.lineItem3 = lineItem3;
   }

   public String getLineItem4() {
      return lineItem4;
   }

   public void setLineItem4(String lineItem4) {
      this.lineItem4 = lineItem4;
   }

   public String getLineItem5() {
      return lineItem5;
   }

   public void setLineItem5(String lineItem5) {
      this.lineItem5 = lineItem5;
   }

   /**
    * Kept as text; the card opens maps only if both this and the longitude are non-null and
    * non-empty.
    */
   public String getLatitude() {
      return latitude;
   }

   public void setLatitude(String latitude) {
      this.latitude = latitude;
   }

   public String getLongitude() {
      return longitude;
   }

   public void setLongitude(String longitude) {
      this.longitude = longitude;
   }

   private String cardTitle;
   private String lineItem1;
   private String lineItem2;
   private String lineItem3;
   private String lineItem4;
   private String lineItem5;
   private String latitude;
   private String longitude;
}
