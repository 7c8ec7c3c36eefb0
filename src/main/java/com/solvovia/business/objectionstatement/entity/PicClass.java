/*
 * Read-only holder for one upload cell: the class declares only getters, so nothing in it sets the
 * id, url, type, name or bitmap.
 */
package com.solvovia.business.objectionstatement.entity;

import android.graphics.Bitmap;

/**
 * 上传图片的一格：本地图片（pic）或已上传的文件（url；type 为 "2" 时是非图片文件，显示 name）
 */
public class PicClass {
	private String id;
	private String url;
	// "2"：非图片文件
	private String type;
	// 文件名
	private String name;
	// 本地选取的图片，未选为 null
	private Bitmap pic;

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Bitmap getPic() {
		return pic;
	}
}
