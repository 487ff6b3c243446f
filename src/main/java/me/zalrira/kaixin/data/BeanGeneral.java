/*
 * Plain holder for one title-and-content row and its read status.
 */
package me.zalrira.kaixin.data;

/**
 * 通用的新话、冷知识、科技、少儿类
 * */
public class BeanGeneral {
	public int id;
	public int status;
	public String title;
	public String content;
	public String time;
}
