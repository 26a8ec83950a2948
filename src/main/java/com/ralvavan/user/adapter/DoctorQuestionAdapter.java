/*
 * Feeds a PinnedHeaderListView from QuestionGroup sections. Each header, from item_section, shows
 * the group's title and action text. Each row, from item_text2, shows a QuesionBean's content
 * above its time and reply count. Views handed back as convertView are reused, and a new one is
 * inflated only when it is null.
 */
package com.ralvavan.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvavan.user.R;
import com.ralvavan.user.fragment.item.AskDoctorFragmentItem.QuestionGroup;
import com.ralvavan.user.view.PinnedHeaderListView;
import com.ralvavan.user.wapi.bean.QuesionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of questions: a header with the group's title and action, then its questions with their
 * time and replies.
 */
public class DoctorQuestionAdapter extends PinnedHeaderListView.SectionedAdapter {
	private final Context context;
	private List<QuestionGroup> groups = new ArrayList<QuestionGroup>();

	public DoctorQuestionAdapter(Context context) {
		this.context = context;
	}

	public void setGroups(List<QuestionGroup> groups) {
		// Copies the given list, so outside changes do not reshape the sections until setGroups is
		// called again.
		this.groups = new ArrayList<QuestionGroup>(groups);
		notifyDataSetChanged();
	}

	@Override
	public int getSectionCount() {
		return groups.size();
	}

	@Override
	public int getCountForSection(int section) {
		List<QuesionBean> questions = groups.get(section).getQuestions();
		// A null question list counts as zero rows, which leaves a header with nothing under it.
		// For example, groups with 4 questions and null give sections of 4 and 0.
		return questions == null ? 0 : questions.size();
	}

	@Override
	public QuesionBean getItem(int section, int position) {
		// This has no guard for a null list, unlike getCountForSection, so positions must stay
		// below that count.
		return groups.get(section).getQuestions().get(position);
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_text2, parent, false);
		}
		// The second line joins the time and the reply count with two spaces. For example, "10:30"
		// and 3 replies give "10:30  3条回复".
		QuesionBean question = getItem(section, position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(question.getContent());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(question.getTime() + "  " + question.getReply() + "条回复");
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_section, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(groups.get(section).getTitle());
		((TextView) convertView.findViewById(R.id.tv_msg)).setText(groups.get(section).getActionText());
		return convertView;
	}
}
