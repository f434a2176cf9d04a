/*
 * Note page kept in onglet04.txt. Its text goes into edit4 when the page resumes and goes back to
 * the file, replacing it, when the page pauses. Image buttons open Page01Activity, Page02Activity,
 * Page03Activity and Page05Activity. Each finishes this activity after starting the target, so
 * moving between pages keeps a single page on the stack. The pause on leaving writes this page's
 * text before the destination loads its own.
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

public class Page04Activity extends AppCompatActivity {


    //------- Activité 4 :  Page04Activity  -------
    private EditText edit4;
    /**
     * The name is this page's only link to its saved text; the file is separate from the other
     * pages' files and from the login files.
     */
    private static final String ONGLET04 = "onglet04.txt";
    ImageButton boutonLevel01, boutonLevel02, boutonLevel03, boutonLevel05;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page04);

        edit4 = findViewById(R.id.edit4);

        //Boutton retour vers Page01Activity
        boutonLevel01 = findViewById(R.id.onglet_01);
        boutonLevel01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Page04Activity.this, Page01Activity.class);
                startActivity(i);
                // With finish() the tab switch replaces this page rather than stacking on top of
                // it; the text is still saved because onPause runs as the page leaves.
                finish();
            }
        });

        //Boutton retour vers Page02Activity
        boutonLevel02 = findViewById(R.id.onglet_02 );
        boutonLevel02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page04Activity.this, Page02Activity.class);
                startActivity(i);
                finish();
            }
        });


        //Boutton retour vers Page03Activity
        boutonLevel03 = findViewById(R.id.onglet_03 );
        boutonLevel03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page04Activity.this, Page03Activity.class);
                startActivity(i);
                finish();
            }
        });


        //Boutton retour vers Page05Activity
        boutonLevel05 = findViewById(R.id.onglet_05 );
        boutonLevel05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent i = new Intent(Page04Activity.this, Page05Activity.class);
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
            // This throws FileNotFoundException until the page has been paused once; the empty
            // handler below keeps the layout's content in edit4.
            InputStream inputStream = openFileInput(ONGLET04);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuffer stringBuffer = new StringBuffer();
                while ((receiveString = bufferedReader.readLine()) != null) {
                    // Adding "\n" per line means a saved text without a final newline reloads with
                    // one: "note" returns as "note\n" and is stable after that.
                    stringBuffer.append(receiveString + "\n");
                }
                inputStream.close();
                edit4.setText(stringBuffer.toString());
                return;
            }
        } catch (java.io.FileNotFoundException e) {
        } catch (Throwable t) {
            // Errors other than a missing file land here and are shown to the user; edit4 keeps
            // whatever it held.
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();

        }
    }



    //---- On enregistre si la page est modifiée ----
    @Override
    public void onPause(){
        super.onPause();
        // MODE_PRIVATE truncates, so each pause stores exactly the current contents of edit4. An
        // emptied field leaves an empty file.
        try (FileOutputStream fos = openFileOutput(ONGLET04, Context.MODE_PRIVATE)){
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(edit4.getText().toString());
            outputStreamWriter.close();
        }
        catch (Throwable w){
            Toast.makeText(this, "Exception: " + w.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
