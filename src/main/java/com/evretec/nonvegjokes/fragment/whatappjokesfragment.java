/*
 * Shows jokes read live from the Firebase Realtime Database node "whatsappjokes", reusing the
 * fragment_latest_jokes layout. onCreateView inflates it, init gives the RecyclerView an adapter
 * over an empty listcontent, and getFirebaseData then adds a value listener. Every change makes
 * the listener rebuild listcontent from the node's children and set a fresh
 * LatestJokesTitleAdapter over it, with the layout manager set again.
 */
package com.evretec.nonvegjokes.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evretec.nonvegjokes.R;
import com.evretec.nonvegjokes.adapter.LatestJokesTitleAdapter;
import com.evretec.nonvegjokes.model.JokesModel;

import java.util.ArrayList;
import java.util.List;

public class whatappjokesfragment extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private ValueEventListener mValueEventListener;
    private List<JokesModel> listcontent;
    private LinearLayoutManager mlayoutManager;
    private LatestJokesTitleAdapter adapter;
    private static final String TAG = "whatappjokesfragment";
    private Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_latest_jokes, container, false);
        // init comes first because the listener reads context, listcontent, recyclerView and
        // mlayoutManager.
        init(view);
        getFirebaseData();
        return view;

    }

    private void getFirebaseData() {
        // Shown until the first snapshot arrives or the read is cancelled.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Data is Loading..... ");
        progressDialog.show();

        // Created once per fragment instance, so a recreated view keeps the same reference but
        // registers a new listener.
        if (mFirebaseDatabase == null) {
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            mDatabaseReference = mFirebaseDatabase.getReference("whatsappjokes");
        }

        // Read from the database
        mValueEventListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                listcontent.clear();
                // Each child becomes one JokesModel; the clear above makes every callback replace
                // the list rather than append to it.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    JokesModel cate = postSnapshot.getValue(JokesModel.class);
                    listcontent.add(cate);

                }
                Log.e(TAG, "" + listcontent.size());
                // Replacing the adapter on each update shows the new list without a notify call on
                // the adapter made in init.
                adapter = new LatestJokesTitleAdapter(context, listcontent);
                recyclerView.setLayoutManager(mlayoutManager);
                recyclerView.setAdapter(adapter);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }

            // A failed or denied read leaves the list as it was and just closes the dialog.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    /**
     * The view that the listener fills is gone, so it stops listening; onCreateView adds a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDatabaseReference.removeEventListener(mValueEventListener);
    }

    /**
     * Builds a fresh list and adapter for each created view.
     */
    private void init(View view) {
        context = getActivity();
        listcontent = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rview);
        mlayoutManager = new LinearLayoutManager(context);
        adapter = new LatestJokesTitleAdapter(context, listcontent);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
