/*
 * Writes a SubtitlesStyle into a Parcel and reads it back through CREATOR, so the style the
 * observer gets has passed through parcelling. A SubtitleView subclass captures the
 * CaptionStyleCompat handed to setStyle instead of drawing it. The test then checks that the
 * colours and edge type reach that object, and that a null style sends CaptionStyleCompat.DEFAULT.
 */
package com.branovex.android.subtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;

import com.google.android.exoplayer2.text.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.SubtitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExoSubtitlesStyleObserverTest {

    @Test
    public void aParcelledStyleReachesTheSubtitleViewAsCaptionStyle() {
        SubtitlesStyle.Builder builder = new SubtitlesStyle.Builder();
        builder.foregroundColor = Color.YELLOW;
        builder.backgroundColor = Color.BLUE;
        builder.windowColor = Color.GRAY;
        builder.edgeType = 2;
        builder.edgeColor = Color.RED;
        builder.typeface = Typeface.MONOSPACE;
        // The typeface is set here but none of the assertions below checks it.
        Parcel parcel = Parcel.obtain();
        builder.get().writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data, so it has to go back to 0
        // before createFromParcel can read the fields.
        parcel.setDataPosition(0);
        SubtitlesStyle style = SubtitlesStyle.CREATOR.createFromParcel(parcel);

        // A Java anonymous class can capture only effectively final locals, so the style is passed
        // out through a one-element array.
        CaptionStyleCompat[] applied = new CaptionStyleCompat[1];
        SubtitleView view = new SubtitleView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setStyle(CaptionStyleCompat captionStyle) {
                applied[0] = captionStyle;
            }
        };
        ExoSubtitlesStyleObserver observer = new ExoSubtitlesStyleObserver(view);
        observer.applyStyle(style);
        assertEquals(Color.YELLOW, applied[0].foregroundColor);
        assertEquals(Color.BLUE, applied[0].backgroundColor);
        assertEquals(Color.GRAY, applied[0].windowColor);
        assertEquals(2, applied[0].edgeType);
        assertEquals(Color.RED, applied[0].edgeColor);

        observer.applyStyle(null);
        // assertSame checks identity: the observer must pass the shared DEFAULT instance itself,
        // not an equal copy.
        assertSame(CaptionStyleCompat.DEFAULT, applied[0]);
    }
}
