/*
 * Plain holder for one question-and-answer row and its read status.
 */
package me.zalrira.kaixin.data;

/**
 * 奖智王类
 * */
public class BeanJzw {
	public int id;
	public int status;
	public String question;
	public String answer;	
	public String time;
}
