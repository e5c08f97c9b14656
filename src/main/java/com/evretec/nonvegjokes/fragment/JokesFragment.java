/*
 * Shows joke categories in a RecyclerView, filled each time its view is created, with no later
 * refresh. init first reads the app's private file jokes.json through readFile and uses it if
 * MyApp.isJSONValid accepts the text; otherwise, or when that step throws something other than a
 * JSONException, it parses the bundled asset of the same name from loadJSONFromAsset. Either
 * source must be an object whose "category" array holds items with category_id and name, each
 * becoming one CategoryModel in listcontent, which then goes to the adapter.
 */
package com.evretec.nonvegjokes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.adapter.JokesAdapter;
import com.evretec.nonvegjokes.comman.MyApp;
import com.evretec.nonvegjokes.model.CategoryModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JokesFragment extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager mlayoutManager;
    private JokesAdapter adapter;
    private Context context;
    private List<CategoryModel> listcontent;
    private static final String TAG = "JokesFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jokes, container, false);
        init(view);

        return view;

    }

    private void init(View view) {
        context = getActivity();
        listcontent = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rview);
        mlayoutManager = new LinearLayoutManager(context);
        adapter = new JokesAdapter(context, listcontent);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setAdapter(adapter);
        // Categories come from the saved file if it holds valid JSON, otherwise from assets

        try {
            // readFile ignores its argument and always reads jokes.json; when the file does not
            // exist it returns an empty builder.
            String abfile = readFile("").toString();
            if(MyApp.isJSONValid(abfile)) {
                try {
                    JSONObject jobj = new JSONObject(abfile);
                    // If "category" is missing or not an array, getJSONArray throws, the catch
                    // below only prints the trace, and the asset is not tried.
                    JSONArray jsonarray = jobj.getJSONArray("category");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jo_inside = jsonarray.getJSONObject(i);
                        CategoryModel cate = new CategoryModel();
                        // getInt also accepts a numeric string such as "3", while a missing key
                        // throws JSONException and stops the loop, keeping the items added so far.
                        cate.setId(jo_inside.getInt("category_id"));
                        cate.setName(jo_inside.getString("name"));
                        listcontent.add(cate);
                    }
                    Log.e(TAG, "" + listcontent.size());
                    adapter.notifyDataChange(listcontent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else {
                try {
                    // Same parsing, applied to the bundled asset.
                    JSONObject jobj = new JSONObject(loadJSONFromAsset());
                    JSONArray jsonarray = jobj.getJSONArray("category");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jo_inside = jsonarray.getJSONObject(i);
                        CategoryModel cate = new CategoryModel();
                        cate.setId(jo_inside.getInt("category_id"));
                        cate.setName(jo_inside.getString("name"));
                        listcontent.add(cate);
                    }
                    Log.e(TAG, "" + listcontent.size());
                    adapter.notifyDataChange(listcontent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            // Reached when anything above throws an exception other than a caught JSONException;
            // the asset is then parsed the same way.
            try {
                JSONObject jobj = new JSONObject(loadJSONFromAsset());
                JSONArray jsonarray = jobj.getJSONArray("category");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jo_inside = jsonarray.getJSONObject(i);
                    CategoryModel cate = new CategoryModel();
                    cate.setId(jo_inside.getInt("category_id"));
                    cate.setName(jo_inside.getString("name"));
                    listcontent.add(cate);
                }
                Log.e(TAG, "" + listcontent.size());
                adapter.notifyDataChange(listcontent);
            } catch (JSONException w) {
                w.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole asset in one read call into a buffer sized by available(), decodes it as
     * UTF-8, and returns null if opening or reading fails.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.getAssets().open("jokes.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
            // The print only echoes the asset to standard output.
            System.out.print(json);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Joins the lines of the private file jokes.json with no separators, which JSON parsing does
     * not need; a missing or unopenable file gives an empty builder, and a read error partway
     * gives the lines read so far.
     */
    public StringBuilder readFile(String nameoffile) {
        String filename = "jokes.json";
        StringBuilder builder = null;

        // getFileStreamPath resolves to the app's private files directory, where openFileInput
        // also looks, so the exists check refers to the file opened below.
        final File file = context.getFileStreamPath(filename);
        if (file.exists()) {
            try {
                FileInputStream fis = getContext().openFileInput(filename);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                builder = new StringBuilder();
                String line;

                try {
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                builder = new StringBuilder();
            }
        } else {
            builder = new StringBuilder();
        }
        return builder;
    }


}
