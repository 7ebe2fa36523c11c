// Stand-in for DBFlow's BaseModel: a table row that saves itself through its model adapter
// (c = save: update the row if it exists, else insert it).
package c.g.a.a.f;

import com.raizlabs.android.dbflow.config.FlowManager;

public class a_2 {

    @SuppressWarnings("unchecked")
    public boolean c() {
        return FlowManager.c((Class<a_2>) getClass()).save(this);
    }
}
