/*
 * Holds shared static strings, including the store link that MyGallery appends to its share texts.
 */
package com.raltetia.face.changer.mustache.beard.handsome.free.constant;

public class Constant {
	public static String FBID ="YOUR_FACEBOOK_APP_ID";
	public static String AppUrl ="https://play.google.com/store/apps/details?id=com.raltetia.face.changer.mustache.beard.handsome.free";
	
}
