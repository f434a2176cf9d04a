/*
 * One tab of a notebook screen: it shows a single editable text that is read from a private app
 * file whenever the activity resumes and written back whenever it pauses. Four buttons switch to
 * the other tab activities, and each switch finishes this one, so its pause handler saves the text
 * before it goes away.
 */
package com.peldeto.carnetsecret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Page05Activity extends AppCompatActivity {

    /**
     * Name of the file in the app's private storage that holds this tab's text.
     */
    private static final String ONGLET05 = "onglet05.txt";
    private EditText edit5;
    ImageButton boutonLevel01, boutonLevel02, boutonLevel03, boutonLevel04;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page05);

        edit5 = findViewById(R.id.edit5);

        boutonLevel01 = findViewById(R.id.onglet_01);
        boutonLevel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab button opens its tab and finishes this activity, so tabs replace each
                // other instead of piling up on the back stack.
                Intent i = new Intent(Page05Activity.this, Page01Activity.class);
                startActivity(i);
                finish();
            }
        });

        boutonLevel02 = findViewById(R.id.onglet_02);
        boutonLevel02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Page05Activity.this, Page02Activity.class);
                startActivity(i);
                finish();
            }
        });

        boutonLevel03 = findViewById(R.id.onglet_03);
        boutonLevel03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Page05Activity.this, Page03Activity.class);
                startActivity(i);
                finish();
            }
        });

        boutonLevel04 = findViewById(R.id.onglet_04);
        boutonLevel04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Page05Activity.this, Page04Activity.class);
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            InputStream inputStream = openFileInput(ONGLET05);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader( inputStream );
                BufferedReader reader = new BufferedReader( inputStreamReader );
                StringBuffer stringBuffer = new StringBuffer();
                String receiveString;

                // readLine strips line endings, so each line is rebuilt with "\n"; a saved "a"
                // comes back as "a\n" and then stays that way on later saves.
                while (( receiveString = reader.readLine() ) != null) {
                    stringBuffer.append( receiveString + "\n" );
                }

                inputStream.close();
                // The text is replaced only after the whole file has been read, so a read error
                // leaves the current contents alone.
                edit5.setText( stringBuffer.toString() );
            }
        }
        catch ( FileNotFoundException e ) {
            // nothing saved yet for this tab
        }
        catch ( Throwable t ) {
            // Any other read failure is reported to the user, and the field keeps whatever it held
            // before.
            Toast.makeText( this, "Exception: " + t.toString(), Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // MODE_PRIVATE opens the file privately and truncates it, so every pause rewrites the whole
        // file with the current text, even when it is empty.
        try ( FileOutputStream fos = openFileOutput(ONGLET05, Context.MODE_PRIVATE) ) {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter( fos );
            // This uses the platform default charset, the same one the reader in onResume uses.
            outputStreamWriter.write( edit5.getText().toString() );
            // Closing the writer flushes its buffered characters into the file before
            // try-with-resources closes the stream; without it the text could be lost.
            outputStreamWriter.close();
        }
        catch ( Throwable t ) {
            Toast.makeText( this, "Exception: " + t.toString(), Toast.LENGTH_LONG ).show();
        }
    }
}
