/*
 * Displays the advisory at advisory/hdrb3advfb: one alert line, one general-advice line and five
 * crop lines. onCreate binds the seven TextViews and has Utils switch on persistence for the
 * shared database. It then registers a value listener, stored in a field, that copies each child's
 * value into its view on the first load and on every update. onDestroy passes that stored listener
 * back to the same path to stop the updates.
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

public class advb3 extends AppCompatActivity {

    FirebaseDatabase database;
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;

    TextView hdrb3advalerttext,hdrb3advgentext,hdrb3crop1,hdrb3crop2,hdrb3crop3,hdrb3crop4,hdrb3crop5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advb3);

        hdrb3advalerttext = findViewById(R.id.hdrb3advalerttext);
        hdrb3advgentext = findViewById(R.id.hdrb3advgentext);
        hdrb3crop1 = findViewById(R.id.hdrb3crop1);
        hdrb3crop2 = findViewById(R.id.hdrb3crop2);
        hdrb3crop3 = findViewById(R.id.hdrb3crop3);
        hdrb3crop4 = findViewById(R.id.hdrb3crop4);
        hdrb3crop5 = findViewById(R.id.hdrb3crop5);

        // This is called for its side effect only. The first call enables persistence, which must
        // precede the getReference call below.
        Utils.getDatabase();
        databaseReference = FirebaseDatabase.getInstance().getReference().child("advisory");
        // The listener is saved because removal later needs the same object.
        valueEventListener = databaseReference.child("hdrb3advfb").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // A missing child becomes the text "null", since String.valueOf is given the null
                // from getValue().
                String alerttext1 = String.valueOf(dataSnapshot.child("alert").getValue());
                hdrb3advalerttext.setText(alerttext1);

                // The genadv key fills the general text, and crop1 to crop5 fill the crop views
                // one to one.
                String gentext1 = String.valueOf(dataSnapshot.child("genadv").getValue());
                hdrb3advgentext.setText(gentext1);

                String crop1crop1 = String.valueOf(dataSnapshot.child("crop1").getValue());
                hdrb3crop1.setText(crop1crop1);

                String crop2crop1 = String.valueOf(dataSnapshot.child("crop2").getValue());
                hdrb3crop2.setText(crop2crop1);

                String crop3crop1 = String.valueOf(dataSnapshot.child("crop3").getValue());
                hdrb3crop3.setText(crop3crop1);

                String crop4crop1 = String.valueOf(dataSnapshot.child("crop4").getValue());
                hdrb3crop4.setText(crop4crop1);

                String crop5crop1 = String.valueOf(dataSnapshot.child("crop5").getValue());
                hdrb3crop5.setText(crop5crop1);
            }

            // Read errors are swallowed, so the views keep their old values.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes from the same child path used in onCreate, so the stored listener is found.
        databaseReference.child("hdrb3advfb").removeEventListener(valueEventListener);
    }
}
