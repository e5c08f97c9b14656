/*
 * Shows image jokes read live from the Firebase Realtime Database node "newimagejoke".
 * onCreateView inflates the layout and calls init, which binds a RecyclerView to an
 * ImageJokesAdapter over listcontent, and only then getFirebaseData, whose value listener needs
 * that list and adapter to exist. Each time the node changes, the listener empties listcontent,
 * refills it from the node's children and passes it to the adapter.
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
import com.evretec.nonvegjokes.adapter.ImageJokesAdapter;
import com.evretec.nonvegjokes.model.ImageJokesModel;

import java.util.ArrayList;
import java.util.List;

public class ImageJokesFragment extends Fragment {

    View view;
    private RecyclerView recyclerView;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;
    private ValueEventListener mValueEventListener;
    private List<ImageJokesModel> listcontent;
    private LinearLayoutManager mlayoutManager;
    private ImageJokesAdapter adapter;
    private Context context;

    private static final String TAG = "ImageJokesFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_jokes, container, false);

        // Order matters: getFirebaseData uses context, listcontent and adapter, which init
        // creates.
        init(view);
        getFirebaseData();

        return view;

    }

    private void getFirebaseData() {
        // The dialog stays up until the first data callback or a cancellation, whichever comes
        // first.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Data is Loading..... ");
        progressDialog.show();

        // The reference is created once per fragment instance; a recreated view reuses it, but a
        // new listener is added each time.
        if (mFirebaseDatabase == null) {
            mFirebaseDatabase = FirebaseDatabase.getInstance();
            mDatabaseReference = mFirebaseDatabase.getReference("newimagejoke");
        }

        // Read from the database
        mValueEventListener = mDatabaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                listcontent.clear();
                // Each child maps to one ImageJokesModel through Firebase's class mapping; the
                // clear above keeps repeated callbacks from adding the same jokes twice.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    ImageJokesModel cate = postSnapshot.getValue(ImageJokesModel.class);
                    listcontent.add(cate);

                }
                Log.e(TAG, "" + listcontent.size());
                // The adapter gets back the same list object it was built with in init.
                adapter.notifydatachange(listcontent);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }

            // On a failed or denied read the list keeps whatever it held and only the dialog
            // closes.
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
     * Runs once per created view, giving each new view a fresh list and adapter.
     */
    private void init(View view) {
        context = getActivity();
        listcontent = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rView);
        mlayoutManager = new LinearLayoutManager(context);
        adapter = new ImageJokesAdapter(context, listcontent);
        recyclerView.setLayoutManager(mlayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
