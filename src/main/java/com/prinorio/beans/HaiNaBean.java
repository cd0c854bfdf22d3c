/*
 * Parser result for a paged list of items: a status code, an aid and a version, a list of Item
 * records and a Page cursor. Page.hasNext and nextPage let a caller decide whether another page
 * exists and which one to ask for.
 */
package com.prinorio.beans;

import com.prinorio.parser.BaseParserBean;

import java.util.ArrayList;

public class HaiNaBean extends BaseParserBean{
   public static int STATUS_SUCESS=0;
   public static int STATUS_FAILED=-1;
	public int status;
	public String aid;
	public String version;
	/**
	 * The list starts empty, so items is non-null until something reassigns it.
	 */
	public ArrayList<Item> items=new ArrayList<HaiNaBean.Item>();
	public Page page;
       public static class Page{
		public int currentPage;
		public int pageSize;
		public int totalPage;
		public int totalRecord;
		/**
		 * For example, currentPage 2 of totalPage 3 gives true and nextPage 3, while page 3 of 3
		 * gives false.
		 */
		public boolean hasNext(){
			return currentPage<totalPage;
		}
		public int nextPage(){
			return currentPage+1;
		}
	}
     public static class Item{
    	public String appID;
		public String pkgName;
		public String name;
		public String defaultsourcename;
		public String resourceUrl;
		public String description;
		public String author;
		public String appVersion;
		public int versionCode;
		public String minVersion;
		public String size;
		public String downloadCount;
		public String categoryName;
		public String score;
		public String icon;
		public String snapshot;
		public String apkDate;
		public String apkSignature;
		public String apkMd5;
		public String orginId;
	}
     
}
