/*
 * Keeps a free-text note in the private file onglet0.txt. The note is reloaded into edit0 each
 * time the screen resumes and written back each time it pauses. A second field saves a new
 * password to password.txt, which MainActivity.lirePassword reads back to check the login entry. A
 * banner ad is loaded in onCreate and an interstitial is requested there too; onDestroy shows the
 * interstitial only if it has finished loading. One button opens Page01Activity without finishing
 * this screen, so this screen stays on the back stack.
 */
package com.peldeto.carnetsecret;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class InfosUserActivity extends AppCompatActivity {

    //------- Activité 0 :  InfosUserActivity  -------
    private EditText edit0;
    /**
     * Set up in onCreate and only read again in onDestroy; the load started in onCreate runs in
     * the background, so it may not be ready when the activity is destroyed.
     */
    private InterstitialAd mInterstitialAd;
    private Button boutonLevel0;
    private static final String ONGLET0 = "onglet0.txt";
    /**
     * Package-private so MainActivity can open the same file name; the writer here and the reader
     * there must agree on it.
     */
    static final String PASSWORD = "password.txt" ;
    private EditText editPass;
    private Button boutonValidPass;





    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infos_user);

        edit0 = findViewById(R.id.edit0);


        // Gére l'affichage de la publicité
        final AdView adView = findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // pub Interstitiel
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // The interstitial request is built with a test-device option, while the banner request
        // built above has none.
        AdRequest adRequestInterstitial = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequestInterstitial);


        //Boutton retour vers Page01Activity
        boutonLevel0 = findViewById(R.id.bouton_infos_user );
        boutonLevel0.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v){
                Intent i = new Intent(InfosUserActivity.this, Page01Activity.class);
                // No finish() here, so Back from Page01Activity can return to this screen, and
                // onResume then reloads the note from disk.
                startActivity(i);
            }


        });

        //---- Boutton validation du mot de passe -------------

        editPass = findViewById(R.id.edit_password);
        boutonValidPass = findViewById(R.id.bouton_password);
// on écoute le boutton pour sauvegarder le texte saisi
        boutonValidPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String passwordTexte = editPass.getText().toString();
                // If the write fails, the method returns before clearing the field, so the typed
                // password stays for a retry and no success toast appears.
                if (!ecrireFicher(PASSWORD , passwordTexte)) return; // sauvegarde du mot de passe, arrêt si elle échoue
                editPass.setText(""); // efface l'écran après validation
                Toast.makeText(getApplicationContext(), R.string.toast_password_valide,
                        Toast.LENGTH_LONG).show();

            }
        });       // Fin d'écoute du boutton
    }

// Fonction de sauvegarde du mot de passe, rend false si l'écriture échoue
    public boolean ecrireFicher(String nomFichier, String monText){
        // MODE_PRIVATE creates the file or truncates it, so the new password replaces the old one
        // completely. getBytes uses the default charset, which matches the default-charset reader
        // in MainActivity.lirePassword.
        try (FileOutputStream fos =  openFileOutput(nomFichier, Context.MODE_PRIVATE)){
            fos.write(monText.getBytes());
            fos.close();
            return true;
        } catch(Exception e){
            e.printStackTrace();
            // The error is both logged and shown to the user. Returning false tells the click
            // handler to skip clearing the field and the confirmation toast.
            Toast.makeText(this, "Exception: " + e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }
    }




    //---- On relis le fichier txt sur la liste activité ----
    @Override
    public void onResume(){
        super.onResume();
        try{
            // On first launch the file does not exist yet; the FileNotFoundException handler below
            // then leaves edit0 as it was after inflation.
            InputStream inputStream = openFileInput(ONGLET0);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuffer stringBuffer = new StringBuffer();
                while ( (receiveString = bufferedReader.readLine()) != null ) {
                    // Every line gets "\n" appended, so a saved "abc" comes back as "abc\n".
                    // onPause then saves "abc\n", which reads back unchanged, so the text only
                    // grows by one newline on its first reload.
                    stringBuffer.append(receiveString + "\n");
                }
                inputStream.close();
                edit0.setText(stringBuffer.toString());
                return;
            }
        }
        catch (java.io.FileNotFoundException e)
        {}
        catch(Throwable t) {
            // A missing file is ignored by the empty handler above, so only other read errors
            // reach this toast.
            Toast.makeText(this, "Exception: " + t.toString(), Toast.LENGTH_LONG).show();

        }
    }



    //---- On enregistre si la liste est modifiée ----
    @Override
    public void onPause(){
        super.onPause();
        // Runs on every pause, including when the button opens Page01Activity, so the note is on
        // disk before the next screen appears. MODE_PRIVATE overwrites the previous contents
        // instead of appending.
        try (FileOutputStream fos = openFileOutput(ONGLET0, Context.MODE_PRIVATE)){
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(edit0.getText().toString());
            outputStreamWriter.close();
        }
        catch (Throwable w){
            Toast.makeText(this, "Exception: " + w.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isLoaded is false while the request is still pending or if it failed; in those cases
        // nothing is shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();

        }
    }


}
