/*
 * Six public strings describing a number's area code, card, city, company, province and zip.
 */
package com.example.huilin.faxian.shoujichongzhi.bean;

public class PhoneAddressDataBean {
   public String areacode ;
    public String card;
    public String city ;
    public String company;
    public String province;
    public String zip;
}
