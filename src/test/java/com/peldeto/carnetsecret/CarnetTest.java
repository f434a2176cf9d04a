/*
 * Drives the notebook's screens in Robolectric and checks what each one shows, which activity it
 * starts next and what it leaves in its private files. Helpers build an activity through setup,
 * type into fields, read back text and files, and run the leaving lifecycle. The save-on-leave
 * tests call that lifecycle before reading a file, then build a fresh activity to see the text
 * come back. Ad behaviour is checked only through messages logged under the Ads tag.
 */
package com.peldeto.carnetsecret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarnetTest {

    /**
     * PAGES, EDITS and ONGLETS are parallel by index, so index 2 pairs Page03Activity, edit3 and
     * onglet_03.
     */
    private static final Class<?>[] PAGES = {Page01Activity.class, Page02Activity.class,
            Page03Activity.class, Page04Activity.class, Page05Activity.class};
    private static final int[] EDITS = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5};
    private static final int[] ONGLETS = {R.id.onglet_01, R.id.onglet_02, R.id.onglet_03, R.id.onglet_04, R.id.onglet_05};

    // le lanceur d'Android démarre l'activité MAIN/LAUNCHER du manifeste
    private ActivityController<MainActivity> ecranVerrouille() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static String texte(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void saisir(Activity a, int id, String texte) {
        ((EditText) a.findViewById(id)).setText(texte);
    }

    // ce que l'activité a démarré ensuite, ou null
    private static Class<?> suivante(Activity a) throws Exception {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started; getNextStartedActivity removes the intent it
        // returns, so a second call sees the following one.
        return i == null ? null : Class.forName(i.getComponent().getClassName());
    }

    private static String fichier(Activity a, String nom) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), nom).toPath()));
    }

    private static void quitter(ActivityController<?> c) {
        // Runs pause, stop and destroy in order, so anything written while leaving is on disk
        // before the test reads it; getFilesDir stays usable on the destroyed activity.
        c.pause().stop().destroy();
    }

    @Test
    public void demarrageAfficheLEcranVerrouille() {
        MainActivity a = ecranVerrouille().get();
        assertTrue(a.findViewById(R.id.editTitre).isShown());
        assertTrue(a.findViewById(R.id.editPassword).isShown());
        assertTrue(a.findViewById(R.id.button1).isShown());
        assertEquals(View.GONE, a.findViewById(R.id.textView2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textView3).getVisibility());
    }

    @Test
    public void sansMotDePasseEnregistreLeVideOuvre() throws Exception {
        MainActivity a = ecranVerrouille().get();
        a.findViewById(R.id.button1).performClick();
        assertEquals(InfosUserActivity.class, suivante(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void mauvaisMotDePasseCompteLesEchecs() throws Exception {
        MainActivity a = ecranVerrouille().get();
        saisir(a, R.id.editPassword, "faux");
        // The counter must read 1, then 2, then 3, with the same wrong entry kept in the field;
        // nothing starts and the lock screen stays open.
        for (int n = 1; n <= 3; n++) {
            a.findViewById(R.id.button1).performClick();
            assertEquals(Integer.toString(n), texte(a, R.id.textView3));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView3).getVisibility());
        assertNull(suivante(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void titreRevientAuDemarrageSuivant() throws Exception {
        ActivityController<MainActivity> c = ecranVerrouille();
        saisir(c.get(), R.id.editTitre, "Mon carnet");
        quitter(c);
        // The file holds the title exactly as typed, while the fresh lock screen is expected to
        // show it followed by a newline.
        assertEquals("Mon carnet", fichier(c.get(), "titre.txt"));
        assertEquals("Mon carnet\n", texte(ecranVerrouille().get(), R.id.editTitre));
    }

    // essaie un mot de passe sur un nouvel écran verrouillé ; vrai s'il ouvre le carnet
    private boolean ouvre(String motDePasse) throws Exception {
        MainActivity a = ecranVerrouille().get();
        saisir(a, R.id.editPassword, motDePasse);
        a.findViewById(R.id.button1).performClick();
        // Both checks are needed, because a started InfosUserActivity alone would pass even if the
        // lock screen stayed open.
        return suivante(a) == InfosUserActivity.class && a.isFinishing();
    }

    @Test
    public void changementDuMotDePasse() throws Exception {
        InfosUserActivity a = Robolectric.buildActivity(InfosUserActivity.class).setup().get();
        for (String motDePasse : new String[] {"ancien", "nouveau"}) {
            saisir(a, R.id.edit_password, motDePasse);
            a.findViewById(R.id.bouton_password).performClick();
        }
        assertEquals("nouveau", fichier(a, "password.txt"));
        assertEquals("", texte(a, R.id.edit_password));
        assertEquals(a.getString(R.string.toast_password_valide), ShadowToast.getTextOfLatestToast());
        // Each try builds a new lock screen over the same files: once a password is saved, an
        // empty entry and the replaced one must fail, unlike the empty entry accepted on first
        // start.
        assertFalse(ouvre(""));
        assertFalse(ouvre("ancien"));
        assertTrue(ouvre("nouveau"));
    }

    @Test
    public void notesDuProprietaireRestent() throws Exception {
        ActivityController<InfosUserActivity> c = Robolectric.buildActivity(InfosUserActivity.class).setup();
        saisir(c.get(), R.id.edit0, "Jean, 06 12");
        quitter(c);
        // Owner notes go to onglet0.txt, apart from the page files onglet01.txt to onglet05.txt.
        assertEquals("Jean, 06 12", fichier(c.get(), "onglet0.txt"));
        assertEquals("Jean, 06 12\n", texte(Robolectric.buildActivity(InfosUserActivity.class).setup().get(), R.id.edit0));
    }

    @Test
    public void boutonOuvreLeCarnetSansFermerLesInfos() throws Exception {
        InfosUserActivity a = Robolectric.buildActivity(InfosUserActivity.class).setup().get();
        a.findViewById(R.id.bouton_infos_user).performClick();
        assertEquals(Page01Activity.class, suivante(a));
        assertFalse(a.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> page(int n) {
        return Robolectric.buildActivity((Class<Activity>) PAGES[n]).setup();
    }

    @Test
    public void chaquePageGardeSonTexte() throws Exception {
        // All five files are written before any page is reopened, so each reload must find its own
        // text, not a later page's.
        for (int n = 0; n < 5; n++) {
            ActivityController<Activity> c = page(n);
            saisir(c.get(), EDITS[n], "texte de la page " + (n + 1));
            quitter(c);
            // The name comes from the page number: n = 0 reads onglet01.txt, n = 4 reads
            // onglet05.txt.
            assertEquals("texte de la page " + (n + 1), fichier(c.get(), "onglet0" + (n + 1) + ".txt"));
        }
        for (int n = 0; n < 5; n++) {
            assertEquals("texte de la page " + (n + 1) + "\n", texte(page(n).get(), EDITS[n]));
        }
    }

    @Test
    public void ongletsOuvrentLeurPageApresSauvegarde() throws Exception {
        // Covers the 20 ordered pairs of distinct pages; for n = 2 and cible = 0, Page03 gets
        // "vers 1", its onglet_01 tab must start Page01Activity and finish Page03, and
        // onglet03.txt must then hold "vers 1".
        for (int n = 0; n < 5; n++) {
            for (int cible = 0; cible < 5; cible++) {
                if (cible == n) {
                    continue;
                }
                ActivityController<Activity> c = page(n);
                Activity a = c.get();
                saisir(a, EDITS[n], "vers " + (cible + 1));
                a.findViewById(ONGLETS[cible]).performClick();
                assertEquals(PAGES[cible], suivante(a));
                assertTrue(a.isFinishing());
                quitter(c);
                assertEquals("vers " + (cible + 1), fichier(a, "onglet0" + (n + 1) + ".txt"));
            }
        }
    }

    @Test
    public void pubsDemandeesEtInterstitielMontreEnPartant() {
        ActivityController<InfosUserActivity> c = Robolectric.buildActivity(InfosUserActivity.class).setup();
        assertTrue(journalDesPubs().contains("AdView.loadAd"));
        // The loadAd message joins the unit id given to setAdUnitId and the device given to
        // addTestDevice, so this checks both values.
        assertTrue(journalDesPubs().contains("InterstitialAd.loadAd YOUR_AD_UNIT_ID YOUR_TEST_DEVICE_ID"));
        assertFalse(journalDesPubs().contains("InterstitialAd.show"));
        quitter(c);
        assertTrue(journalDesPubs().contains("InterstitialAd.show"));
    }

    /**
     * Reads the log anew on each call, so calls after quitter see messages logged while leaving.
     */
    private static List<String> journalDesPubs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("Ads")) {
            messages.add(l.msg);
        }
        return messages;
    }
}
