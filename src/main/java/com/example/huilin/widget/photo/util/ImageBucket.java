/*
 * Plain holder for one album: its name, image list and image count.
 */
package com.example.huilin.widget.photo.util;

import java.util.List;

/**
 * 封装一个相册的数据结构
 * 
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
