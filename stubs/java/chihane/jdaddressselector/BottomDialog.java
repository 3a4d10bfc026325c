/* Stand-in for the published library chihane:JDAddressSelector (not served by any registry here): only the members this app calls. */
package chihane.jdaddressselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Bottom sheet that picks province, city, county and street from cascading lists (regions.json beside this class).
 * A tab goes back to its level; a pick that has no entries below it ends the choice and is reported.
 */
public class BottomDialog extends Dialog {

    private static final int LEVELS = 4;

    private final JSONArray regions;
    private final JSONObject[] picks = new JSONObject[LEVELS];
    private final TextView[] tabs = new TextView[LEVELS];
    private final ListView list;
    private JSONArray shown;
    private int level;
    private OnAddressSelectedListener listener;

    public BottomDialog(Context context) {
        super(context);
        regions = loadRegions();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("所在地区");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        root.addView(title);

        LinearLayout tabRow = new LinearLayout(context);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);

        list = new ListView(context);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(shown.optJSONObject(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (256 * density)));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        showLevel(0);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void pick(JSONObject region) {
        picks[level] = region;
        for (int i = level + 1; i < LEVELS; i++) {
            picks[i] = null;
        }
        JSONArray children = region.optJSONArray("children");
        if (level + 1 < LEVELS && children != null && children.length() > 0) {
            showLevel(level + 1);
            return;
        }
        showLevel(level);
        if (listener == null) {
            return;
        }
        Province province = new Province();
        province.name = picks[0].optString("name");
        City city = null;
        if (picks[1] != null) {
            city = new City();
            city.name = picks[1].optString("name");
        }
        County county = null;
        if (picks[2] != null) {
            county = new County();
            county.name = picks[2].optString("name");
        }
        Street street = null;
        if (picks[3] != null) {
            street = new Street();
            street.name = picks[3].optString("name");
        }
        listener.onAddressSelected(province, city, county, street);
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        shown = newLevel == 0 ? regions : picks[newLevel - 1].optJSONArray("children");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < shown.length(); i++) {
            names.add(shown.optJSONObject(i).optString("name"));
        }
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        for (int i = 0; i < LEVELS; i++) {
            tabs[i].setVisibility(i <= newLevel || picks[i] != null ? View.VISIBLE : View.GONE);
            tabs[i].setText(picks[i] != null ? picks[i].optString("name") : "请选择");
            tabs[i].setTextColor(i == newLevel ? Color.RED : Color.DKGRAY);
        }
    }

    private static JSONArray loadRegions() {
        try (InputStream in = BottomDialog.class.getResourceAsStream("regions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("regions.json", e);
        }
    }
}
