/*
 * Pairs an image URL with whether that image has already been downloaded.
 */
package com.ixvitia.engagement.invitationcard.maker;

public class ImageEntry {
	 public String url;
	 public Boolean downloaded;

	public ImageEntry(String url, Boolean downloaded) {
	this.url=url;
	this.downloaded=downloaded;
	}
}
