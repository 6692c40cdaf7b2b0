/*
 * Shows the customer's inbox messages in a swipeable list with a filter for all, unread or read
 * messages, and lets each row be opened or deleted. onResume asks GetInbox to load the messages.
 * setInbox then stores them in allInboxes, points displayedInboxes at that same list and installs
 * a fresh adapter. The radio group rebuilds displayedInboxes from allInboxes, the adapter always
 * draws rows from displayedInboxes, and a confirmed delete removes the message from both lists.
 * Opening a message goes through showInboxDialog, which also starts UpdateInboxRead for a message
 * whose status is not STATUS_ACTIVE.
 */
package com.selnenix.loyalty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnenix.Util.Constant;
import com.selnenix.controller.DeleteInbox;
import com.selnenix.controller.GetInbox;
import com.selnenix.controller.UpdateInboxRead;
import com.selnenix.entity.Inbox;
import com.selnenix.swipereveallayout.SwipeRevealLayout;

import java.util.ArrayList;

import unnamed.InboxDialogDismissListener;

public class InboxListActivity extends FooterDashBoardActivity {
    /**
     * Reads displayedInboxes through the enclosing activity at every call, so replacing that field
     * and calling notifyDataSetChanged is enough to show a new filter.
     */
    public class InboxAdapter extends BaseAdapter {
        /**
         * Created anew for each bound row, so inbox and position always describe the row whose
         * delete button was tapped.
         */
        public class DeleteClickListener implements View.OnClickListener {
            public final InboxAdapter adapter;
            public final Inbox inbox;
            public final int position;

            public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                public final DeleteClickListener deleteListener;

                public ConfirmDeleteListener(DeleteClickListener deleteListener) {
                    this.deleteListener = deleteListener;
                }

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The local lists are changed right after start returns. Nothing here checks
                    // the outcome of the delete request.
                    new DeleteInbox().start(Constant.customer.getId(), this.deleteListener.inbox.getInboxId(), InboxListActivity.this, null);
                    // Removes by the position captured when the row was bound. Under the "all"
                    // filter this also removes the message from allInboxes, because both fields
                    // share one list. Under the other filters it is removed from allInboxes too.
                    InboxListActivity.this.displayedInboxes.remove(this.deleteListener.position);
                    // This is a reference check. After setInbox or the "all" filter both fields
                    // point at one list, and removing the item a second time would drop nothing or
                    // drop the wrong entry.
                    if (InboxListActivity.this.displayedInboxes != InboxListActivity.this.allInboxes) {
                        InboxListActivity.this.allInboxes.remove(this.deleteListener.inbox);
                    }
                    // Without this call the ListView keeps drawing the old row count and can read
                    // past the shortened list.
                    InboxListActivity.this.inboxAdapter.notifyDataSetChanged();
                }
            }

            public DeleteClickListener(InboxAdapter adapter, Inbox inbox, int position) {
                this.adapter = adapter;
                this.inbox = inbox;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(InboxListActivity.this);
                builder.setMessage("Are you sure, you want to delete inbox?");
                // Only "yes" deletes. "No" does nothing in its listener, and the dialog simply
                // closes.
                builder.setPositiveButton("yes", new ConfirmDeleteListener(this));
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert = builder.create();
                // The window animation is set on the created dialog before show, so the first
                // appearance already uses the sliding style.
                alert.getWindow().getAttributes().windowAnimations = R.style.SlidingDialogAnimation;
                alert.show();
            }
        }

        public class ViewHolder {
            public View frontLayout;
            public TextView bodyText;
            public TextView dateText;
            public ImageView emailIcon;
            public TextView subjectText;
            public TextView deleteLayout;
            public TextView viewLayout;

            public ViewHolder(View v) {
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) v.findViewById(R.id.swipe_layout);
                this.frontLayout = v.findViewById(R.id.front_layout);
                this.deleteLayout = (TextView) v.findViewById(R.id.delete_layout);
                this.viewLayout = (TextView) v.findViewById(R.id.view_layout);
                this.subjectText = (TextView) v.findViewById(R.id.txtSubjectLine);
                this.dateText = (TextView) v.findViewById(R.id.txtDateLine);
                this.bodyText = (TextView) v.findViewById(R.id.firstLine);
                this.emailIcon = (ImageView) v.findViewById(R.id.email_icon);
                // Stores the holder on the row view, so the recycle path in getView can fetch it
                // with getTag instead of searching the views again.
                v.setTag(this);
            }
        }

        InboxAdapter() {
        }

        @Override
        public int getCount() {
            return InboxListActivity.this.displayedInboxes.size();
        }

        @Override
        public Object getItem(int arg0) {
            return InboxListActivity.this.displayedInboxes.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public int getItemViewType(int position) {
            // Rows are split into three view types by position, so a recycled row is reused only
            // at positions with the same remainder. For example, row 4 can reuse a view from row 1
            // or row 7, but not one from row 5.
            return position % 3;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            // A null convertView means there is no recycled row, so a new one is inflated with its
            // holder. Otherwise the holder stored by ViewHolder is reused, and every field is set
            // again below.
            if (convertView == null) {
                v = View.inflate(InboxListActivity.this.getApplicationContext(), R.layout.inbox_item, null);
                holder = new ViewHolder(v);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            final Inbox inbox = (Inbox) InboxListActivity.this.displayedInboxes.get(position);
            holder.dateText.setText(inbox.getSendDate());
            holder.subjectText.setText(inbox.getSubject());
            holder.bodyText.setText(inbox.getBody());
            // STATUS_ACTIVE is drawn as a read message, with the read icon and a normal subject.
            // Any other status gets the new icon and a bold subject. Both branches set both
            // values, because a recycled view keeps its old state.
            if (inbox.getStatus() == Constant.STATUS_ACTIVE) {
                holder.emailIcon.setImageResource(R.drawable.email_read);
                holder.subjectText.setTypeface(Typeface.DEFAULT);
            } else {
                holder.subjectText.setTypeface(Typeface.DEFAULT_BOLD);
                holder.emailIcon.setImageResource(R.drawable.email_new);
            }
            // The listener is replaced on every bind. A recycled row therefore never deletes the
            // message it showed before.
            holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, inbox, position));
            holder.viewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InboxListActivity.showInboxDialog(InboxListActivity.this, inbox);
                }
            });
            holder.frontLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InboxListActivity.showInboxDialog(InboxListActivity.this, inbox);
                }
            });
            return v;
        }
    }

    /**
     * Replaced by setInbox once data arrives. This first instance is never attached to the list
     * here.
     */
    public InboxAdapter inboxAdapter = new InboxAdapter();
    public ListView listView;
    /**
     * All messages last delivered to setInbox. The filters read from this list and never write to
     * it.
     */
    public ArrayList<Inbox> allInboxes = new ArrayList();
    /**
     * The list the adapter shows. It is either the same object as allInboxes or a filtered copy
     * built by the radio group.
     */
    public ArrayList<Inbox> displayedInboxes = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.listView = (ListView) findViewById(R.id.lnrInboxList);
        ((RadioGroup) findViewById(R.id.emailFilterList)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int i;
                // Starts each filter change from an empty list, so entries from the previous
                // filter never carry over.
                InboxListActivity.this.displayedInboxes = new ArrayList();
                if (checkedId == R.id.show_all) {
                    // Shares the list instead of copying it. Deletes then change allInboxes
                    // directly, which the identity check in ConfirmDeleteListener relies on.
                    InboxListActivity.this.displayedInboxes = InboxListActivity.this.allInboxes;
                    InboxListActivity.this.inboxAdapter.notifyDataSetChanged();
                } else if (checkedId == R.id.show_new) {
                    for (i = 0; i < InboxListActivity.this.allInboxes.size(); i++) {
                        // Unread here means any status other than STATUS_ACTIVE, the same test
                        // getView uses to pick the new icon.
                        if (((Inbox) InboxListActivity.this.allInboxes.get(i)).getStatus() != Constant.STATUS_ACTIVE) {
                            InboxListActivity.this.displayedInboxes.add(InboxListActivity.this.allInboxes.get(i));
                        }
                    }
                    InboxListActivity.this.inboxAdapter.notifyDataSetChanged();
                } else {
                    // Only messages that were already read
                    for (i = 0; i < InboxListActivity.this.allInboxes.size(); i++) {
                        if (((Inbox) InboxListActivity.this.allInboxes.get(i)).getStatus() == Constant.STATUS_ACTIVE) {
                            InboxListActivity.this.displayedInboxes.add(InboxListActivity.this.allInboxes.get(i));
                        }
                    }
                    InboxListActivity.this.inboxAdapter.notifyDataSetChanged();
                }
            }
        });
        // Marks this screen as footer item 3 for the shared footer of FooterDashBoardActivity.
        this.footer.setFooterCurrentActivity(3);
    }

    /**
     * Static, and takes the activity explicitly, so the adapter's click listeners can call it with
     * InboxListActivity.this.
     */
    public static void showInboxDialog(final InboxListActivity activity, Inbox inbox) {
        final Dialog dialog = new InboxDialog(activity, inbox);
        Rect displayRectangle = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // The read request is started only for a message not yet STATUS_ACTIVE. The local Inbox
        // object is not changed here, so the row shows as read only after a later reload.
        if (inbox.getStatus() != Constant.STATUS_ACTIVE) {
            new UpdateInboxRead().start(Constant.customer.getId(), inbox.getInboxId());
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.inbox_dialog, null);
        // The content gets at least 90% of the visible window in each direction. For example, a
        // 1080 by 1920 frame gives a minimum of 972 by 1728 pixels.
        layout.setMinimumWidth((int) (((float) displayRectangle.width()) * 0.9f));
        layout.setMinimumHeight((int) (0.9f * ((float) displayRectangle.height())));
        // The dismiss listener gets the activity, so it can act on this screen once the dialog
        // closes.
        dialog.setOnDismissListener(new InboxDialogDismissListener(activity));
        dialog.setContentView(layout);
        ((Dialog) dialog).getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first creation. A return from another screen or
        // from the dialog's activity therefore fetches the list again.
        fillInbox();
        this.footer.setNotificationIcon(0);
        this.footer.setActivePage(0);
    }

    public void fillInbox() {
        new GetInbox().start(this, Constant.customer.getId(), Constant.customer.getCountryId(), Constant.ACTIVITY_INBOX);
    }

    public void setInbox(ArrayList<Inbox> inboxes) {
        this.allInboxes = inboxes;
        // After new data arrives, every message is shown again, and the filter lists are rebuilt
        // only when the radio selection next changes.
        this.displayedInboxes = this.allInboxes;
        // A new adapter is attached each time. This replaces any earlier adapter on the ListView.
        this.inboxAdapter = new InboxAdapter();
        this.listView.setAdapter(this.inboxAdapter);
    }
}
