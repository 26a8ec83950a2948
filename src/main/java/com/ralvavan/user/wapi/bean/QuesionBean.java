/*
 * Serializable holder for one question: who asked it, its text, its attachments, a reply field and
 * a recommend field, each with its own get/set pair.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * A question to the doctors: who asked, the text or the picture or voice attached, and its replies.
 */
public class QuesionBean implements Serializable {
	/**
	 * The id is a boxed Integer, so getId returns null until setId has run, and unboxing that null
	 * would throw.
	 */
	private Integer id;
	private PatientBean patient;
	private String content;
	/**
	 * reply and recommend are also boxed and read null until set, but their setters take a
	 * primitive int, so once set they cannot be put back to null.
	 */
	private Integer reply;
	private String time;
	private Integer recommend;
	private String image;
	private String audio;

	public Integer getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PatientBean getPatient() {
		return patient;
	}

	public void setPatient(PatientBean patient) {
		this.patient = patient;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAudio() {
		return audio;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}
}
