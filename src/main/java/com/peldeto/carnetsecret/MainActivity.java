/*
 * Login screen that compares the typed entry with the password InfosUserActivity stored in
 * password.txt, which lirePassword reads again on every click. The click handler also accepts a
 * fixed key string. On a match it opens InfosUserActivity and finishes itself; on a mismatch it
 * makes two text views visible and shows a running count of failed attempts. Separately, a title
 * field is loaded from titre.txt on resume and saved back to it on pause.
 */
package com.peldeto.carnetsecret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class MainActivity extends AppCompatActivity  {
    ImageButton b1;
    EditText ed1,ed2;
    TextView tx1, tx2;

    //---  fichier du titre de la mon application -----------------
    private static final String TITRE = "titre.txt";


    /**
     * Failed attempts for this activity instance only. It is not saved, so it starts again at 0
     * whenever the activity is recreated.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        b1 = findViewById(R.id.button1);
        ed1 = findViewById(R.id.editPassword);
        ed2 = findViewById(R.id.editTitre);
        tx1 = findViewById(R.id.textView3);
        tx2 = findViewById(R.id.textView2);

        // pour le nombre de mots de passe incorrects
        tx1.setVisibility(View.GONE);
        // Both views stay hidden until the first wrong entry; tx1 then shows the count, and tx2 is
        // only switched to visible.
        tx2.setVisibility(View.GONE);

        // on écoute le bouton
        b1.setOnClickListener( new View.OnClickListener() {
            @Override
                    public void onClick(View v) {

                String SesameKey = "YOUR_MASTER_KEY";  // c'est la clé pour ouvrir
                // Reading on each click means a password changed in InfosUserActivity takes effect
                // on the very next attempt.
                String pass = lirePassword();  // fonction qui relis le fichier sauvegardé
                String textSaisi = ed1.getText().toString();

                // An exact, case-sensitive comparison with no trimming, so an entry of "abc " does
                // not match a stored "abc".
                boolean test = textSaisi.equals(pass);

                // The failure branch needs both checks to fail. Example: stored "abc" and entry
                // "abd" fail both, and on the third such try counter becomes 3 and tx1 shows "3".
                // Entry "abc" makes test true and goes to the else branch.
                if (test == false && (textSaisi.equals(SesameKey) == false)) {
                    tx1.setVisibility(View.VISIBLE);
                    tx2.setVisibility(View.VISIBLE);
                    counter++;
                    tx1.setText(Integer.toString(counter));

                } else {
                 Intent i = new Intent(MainActivity.this, InfosUserActivity.class);
                 startActivity(i);
                 // Finishing removes the prompt from the back stack, so Back from
                 // InfosUserActivity does not return to it.
                 finish();
                }
            }
        });
    }

    //---- On relis le fichier txt du titre de  la MainActivity ------------------------------------
    @Override
    public void onResume(){
        super.onResume();
        try{
            // If titre.txt does not exist yet, the empty FileNotFoundException handler below
            // leaves ed2 with its layout content.
            InputStream inputStream = openFileInput(TITRE);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuffer stringBuffer = new StringBuffer();
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    // A "\n" is added after every line, so a saved title "Mes notes" reloads as
                    // "Mes notes\n".
                    stringBuffer.append(receiveString + "\n");
                }
                inputStream.close();
                ed2.setText(stringBuffer.toString());
                return;
            }
        }
        catch (java.io.FileNotFoundException e)
        {}
        catch(Throwable t) {
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();

        }
    }
    //------------fin relecture fichier titre-------------------------------------------------------

    //---- On enregistre si le titre est modifiée ---------------------------------------------------
    @Override
    public void onPause(){
        super.onPause();
        // Also runs just before this activity closes after a successful login, so the title is
        // saved on that path too.
        try (FileOutputStream fos = openFileOutput(TITRE, Context.MODE_PRIVATE)){
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(ed2.getText().toString());
            outputStreamWriter.close();
        }
        catch (Throwable w){
            Toast.makeText(this, "Exception: " + w.toString(), Toast.LENGTH_LONG).show();
        }
    }
    //----- Fin enregistrement titre --------------------------------------------------------------

    // ---- c'est la fonction qui relis le fichier txt du mot de passe  ----
    public String lirePassword() {

        String password = "";

        try{
            InputStream inputStream = openFileInput(InfosUserActivity.PASSWORD);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuffer stringBuffer = new StringBuffer();
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    // Unlike the note readers, lines are joined without separators; a stored
                    // "ab\ncd" therefore returns "abcd", which is the string the typed entry must
                    // equal.
                    stringBuffer.append(receiveString);
                }
                inputStream.close();
                password = stringBuffer.toString();
                return password;
            }

            if(inputStream == null){
                password = "";
            }
        }
        catch (java.io.FileNotFoundException e)
        {}
        catch(Throwable t) {
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();
        }

        // Returns "" when the file is missing or when a read error has been shown in the toast.
        return password;
    }
}
