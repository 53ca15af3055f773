/*
 * Feeds the role manager activity's replaceNames list into a RecyclerView, reading the activity's
 * field on every call so the adapter always reflects its current list.
 */
package com.zalratec.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sellaro.iaashow.R;
import com.obsalio.bookreader.bean.NameReplaceBean;

class RoleManagerAdapter extends RecyclerView.Adapter {
    final RoleManagerActivity activity;

    RoleManagerAdapter(RoleManagerActivity roleManagerActivity) {
        this.activity = roleManagerActivity;
    }

    @Override
    public int getItemCount() {
        return this.activity.replaceNames == null ? 0 : this.activity.replaceNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NameReplaceBean nameReplaceBean = this.activity.replaceNames.get(position);
        // A null entry binds nothing, so a recycled holder keeps whatever it showed before.
        if (nameReplaceBean == null) {
            return;
        }
        ((RoleManagerActivity.RoleViewHolder) viewHolder).bind(nameReplaceBean, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // RoleViewHolder is an inner class of the activity, so it is built on the activity
        // instance; inflating with attachToRoot false leaves attaching to the RecyclerView.
        return this.activity.new RoleViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_role_layout, viewGroup, false));
    }
}
