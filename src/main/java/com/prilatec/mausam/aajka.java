/*
 * Shows today's weather figures read from the Realtime Database node aajka/aajkahdr and keeps them
 * live while the screen is open. onCreate binds six TextViews and lets Utils set up the shared
 * database. It then attaches one value listener, and each callback of that listener rewrites all
 * six views from the snapshot. onDestroy detaches that same listener, so the reference and the
 * listener are kept in fields.
 */
package com.prilatec.mausam;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class aajka extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;

    TextView maxtempd2val, mintempd2val, humd2val, raind2val, windd2val,alertd2val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aajka);

        maxtempd2val = findViewById(R.id.maxtempd2val);
        mintempd2val = findViewById(R.id.mintempd2val);
        humd2val = findViewById(R.id.humd2val);
        raind2val = findViewById(R.id.raind2val);
        windd2val = findViewById(R.id.windd2val);
        alertd2val = findViewById(R.id.alertd2value);

        // The return value is unused. The first call in the process turns on offline persistence,
        // which must happen before the default instance below hands out any reference.
        Utils.getDatabase();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("aajka");
        // The returned listener is kept so that onDestroy can remove this exact object. It fires
        // once with the current value and again after each change.
        valueEventListener = databaseReference.child("aajkahdr").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // String.valueOf shows an absent child as "null" and a stored number as its
                // decimal text, so a stored 32 gives "32".
                String maxtempdd1 = String.valueOf(dataSnapshot.child("maxtemp").getValue());
                maxtempd2val.setText(maxtempdd1);

                String mintempd1 = String.valueOf(dataSnapshot.child("mintemp").getValue());
                mintempd2val.setText(mintempd1);

                String humddd1 = String.valueOf(dataSnapshot.child("humd").getValue());
                humd2val.setText(humddd1);

                String raindd1 = String.valueOf(dataSnapshot.child("rain").getValue());
                raind2val.setText(raindd1);

                String winddd1 = String.valueOf(dataSnapshot.child("wind").getValue());
                windd2val.setText(winddd1);

                String alertdd1 = String.valueOf(dataSnapshot.child("alert").getValue());
                alertd2val.setText(alertdd1);
            }

            // Read failures such as a denied permission are ignored, and the views keep their
            // previous text.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This must target the same child path used in onCreate, or the listener stays attached.
        databaseReference.child("aajkahdr").removeEventListener(valueEventListener);
    }
}
