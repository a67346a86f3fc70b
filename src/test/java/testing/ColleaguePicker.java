package testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.activity.SelectActivity;

import org.robolectric.Shadows;

/**
 * The people picker (SelectActivity) launched from the intent a screen started it with, and walked through the org
 * tree to a colleague: the corp's row opens the org screen, the department's row opens the department, and the
 * colleague's row is found there. pickedFor picks the colleague and hands the results back as the screens would.
 */
public final class ColleaguePicker {
    /** The picker. */
    public final SelectActivity select;
    /** The org screen the corp's row opened, and the intent it was started with. */
    public final Activity org;
    public final Intent orgIntent;
    /** The colleague's row in the org screen's list. */
    public final View colleague;

    private ColleaguePicker(SelectActivity select, Activity org, Intent orgIntent, View colleague) {
        this.select = select;
        this.org = org;
        this.orgIntent = orgIntent;
        this.colleague = colleague;
    }

    public static ColleaguePicker toColleague(Intent start, String corp, String department, String name) {
        SelectActivity select = Screens.launch(SelectActivity.class, start);
        RecyclerView book = select.findViewById(com.briroza.platform.common.R.id.list);
        Activity org = Screens.tapOpen(select, Screens.awaitRow(select, book, corp));
        Intent orgIntent = org.getIntent();
        ViewGroup orgList = org.findViewById(com.briroza.platform.common.R.id.org_list);
        View departmentRow = Screens.awaitRow(org, orgList, department);
        Screens.tap(departmentRow);
        View colleague = Screens.awaitRow(org, orgList, name);
        return new ColleaguePicker(select, org, orgIntent, colleague);
    }

    /** Picks the colleague, confirms, and hands the picker's result back to the caller that started it with the intent. */
    public void pickedFor(Activity caller, Intent start) {
        Screens.onMainDo(() -> {
            Screens.tap(colleague);
            Screens.tap(org.findViewById(com.briroza.platform.common.R.id.select_action));
            Shadows.shadowOf(select).receiveResult(orgIntent, Shadows.shadowOf(org).getResultCode(), Shadows.shadowOf(org).getResultIntent());
            Shadows.shadowOf(caller).receiveResult(start, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        });
    }
}
