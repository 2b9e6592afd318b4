// Stand-in for delegate.ModuleDelegateAdapter: the info-flow list of module adapters, which also drops the
// cards of a user taken out of the list.
package delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.follow.InfoFollowEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class ModuleDelegateAdapter extends BaseQfDelegateAdapter {

    public ModuleDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    /** Removes the followed-user cards of uid. */
    public void deleteUserWithId(int uid) {
        for (Iterator<QfModuleAdapter> it = moduleAdapters.iterator(); it.hasNext(); ) {
            Object data = it.next().getModuleData();
            if (data instanceof InfoFollowEntity && ((InfoFollowEntity) data).getUser_id() == uid) {
                it.remove();
            }
        }
        setAdapters(new ArrayList<DelegateAdapter.Adapter>(moduleAdapters));
        notifyDataSetChanged();
    }
}
