// Replacement for the MaterialShowcaseView library, written from the app's calls: shows its
// showcases one after another, each after the previous one is dismissed; once the last is
// dismissed the sequence id is remembered and the sequence never shows again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final List<MaterialShowcaseView> items = new ArrayList<MaterialShowcaseView>();
    private ShowcaseConfig config;
    private int next;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        return addSequenceItem(new MaterialShowcaseView.Builder(activity)
                .setTarget(targetView)
                .setContentText(content)
                .setDismissText(dismissText)
                .build());
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        if (config != null) {
            item.setConfig(config);
        }
        items.add(item);
        return this;
    }

    public void start() {
        if (MaterialShowcaseView.hasFired(activity, sequenceId)) {
            return;
        }
        // This stub always starts at the first item, while the library's sequence saves its
        // position and resumes at the next unseen item after an interruption.
        next = 0;
        showNext();
    }

    private void showNext() {
        if (next >= items.size()) {
            MaterialShowcaseView.setFired(activity, sequenceId);
            return;
        }
        MaterialShowcaseView item = items.get(next++);
        item.setOnDismissedListener(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        });
        item.show(activity);
    }
}
