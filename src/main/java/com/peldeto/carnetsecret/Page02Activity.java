/*
 * Note page backed by onglet02.txt, using the same load-on-resume and save-on-pause cycle as the
 * other pages. Its text is read into edit2 whenever the page comes to the front and fully
 * overwritten whenever it leaves. Image buttons lead to Page01Activity, Page03Activity,
 * Page04Activity and Page05Activity. Each one finishes this page after starting the target, so
 * only one page instance is kept at a time. This page's pause therefore saves its text before the
 * target page loads its own file.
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Page02Activity extends AppCompatActivity {

    //------- Activité 2 :  Page02Activity  -------
    private EditText edit2;
    /**
     * The file name ties this page to its stored text; pages share no file, so edits here never
     * affect another page.
     */
    private static final String ONGLET02 = "onglet02.txt";
    ImageButton boutonLevel01, boutonLevel03, boutonLevel04, boutonLevel05;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page2);

        edit2 = findViewById(R.id.edit2);

        //Boutton retour vers Page01Activity
        boutonLevel01 = findViewById(R.id.onglet_01);
        boutonLevel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Page02Activity.this, Page01Activity.class);
                startActivity(i);
                // finish() keeps the back stack from growing as the user moves between tabs, and
                // onPause still runs first, so edit2 is saved.
                finish();
            }
        });

        //Boutton retour vers Page03Activity
        boutonLevel03 = findViewById(R.id.onglet_03 );
        boutonLevel03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page02Activity.this, Page03Activity.class);
                startActivity(i);
                finish();
            }
        });


        //Boutton retour vers Page04Activity
        boutonLevel04 = findViewById(R.id.onglet_04 );
        boutonLevel04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page02Activity.this, Page04Activity.class);
                startActivity(i);
                finish();
            }
        });


        //Boutton retour vers Page05Activity
        boutonLevel05 = findViewById(R.id.onglet_05 );
        boutonLevel05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page02Activity.this, Page05Activity.class);
                startActivity(i);
                finish();
            }
        });

    }




    //---- On relis le fichier txt de l'Activity ----
    @Override
    public void onResume() {
        super.onResume();
        try {
            // A FileNotFoundException is expected until this page has been paused once; it is
            // swallowed below and the field keeps its layout content.
            InputStream inputStream = openFileInput(ONGLET02);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuffer stringBuffer = new StringBuffer();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    // Every line read gets "\n" appended, so text saved without a final newline
                    // gains one on reload: "x" becomes "x\n", and then stays "x\n".
                    stringBuffer.append(receiveString + "\n");
                }
                inputStream.close();
                edit2.setText(stringBuffer.toString());
                return;
            }
        } catch (java.io.FileNotFoundException e) {
        } catch (Throwable t) {
            // Reached only for failures other than a missing file, such as read or decoding
            // errors.
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();

        }
    }



    //---- On enregistre si la page est modifiée ----
    @Override
    public void onPause(){
        super.onPause();
        // Overwrites the previous contents on every pause. The writer uses the default charset,
        // matching the reader in onResume.
        try (FileOutputStream fos = openFileOutput(ONGLET02, Context.MODE_PRIVATE)){
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(edit2.getText().toString());
            outputStreamWriter.close();
        }
        catch (Throwable w){
            Toast.makeText(this, "Exception: " + w.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
