/*
 * Walks WelcomeActivityNew's pager from card 0 to card 6 with its Next buttons, checking the pager
 * index after each press. It then presses Get Started and expects EulaActivity to start. Buttons
 * are found by label because the pager keeps several cards laid out at once, each with its own
 * btn_next.
 */
package com.Ralviro.CRM.Activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.Ralviro.CRM.Host;
import com.Ralviro.CRM.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome cards: Next through the seven cards, then Get Started opens the agreement. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityNewTest {

    @Test
    public void cardsLeadToTheAgreement() {
        WelcomeActivityNew welcome = Robolectric.buildActivity(WelcomeActivityNew.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // Six presses move from index 0 to 6, the last card, where the button's label is expected
        // to read Get Started.
        for (int card = 1; card < 7; card++) {
            press(pager, "Next");
            assertEquals(card, pager.getCurrentItem());
        }
        press(pager, "Get Started");
        assertEquals(EulaActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Presses the button with this label on one of the pager's cards. */
    private static void press(ViewPager pager, String label) {
        // Polling first covers a card that is not yet laid out after the previous page change.
        Host.waitFor(() -> button(pager, label) != null);
        button(pager, label).performClick();
    }

    private static View button(ViewPager pager, String label) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.widget.Button button = pager.getChildAt(i).findViewById(R.id.btn_next);
            // The first laid-out card whose button text matches the label exactly is returned;
            // null means none matches yet.
            if (button.getText().toString().equals(label)) {
                return button;
            }
        }
        return null;
    }
}
