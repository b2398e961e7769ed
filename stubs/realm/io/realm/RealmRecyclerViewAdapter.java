// Stand-in for io.realm:android-adapters, which no registry here serves (see README).
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/** With autoUpdate, redraws whenever its live results change. */
public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private final OrderedRealmCollection<T> data;

    public RealmRecyclerViewAdapter(Context context, OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.data = data;
        // Unlike Realm's adapter, a RealmList is never followed and this listener is never
        // removed.
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).listeners.add(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int index) {
        return data.get(index);
    }
}
