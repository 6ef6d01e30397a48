// Stand-in for the Emojicon library's emoji grid: a GridView of a few emoji; a tap reports the emoji.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView extends GridView implements AdapterView.OnItemClickListener {
    private static final int[] CODE_POINTS = {0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F609, 0x1F60A,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F620, 0x1F44D, 0x1F44F, 0x1F64F, 0x2764, 0x1F339};

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    OnEmojiconClickedListener clickedListener;
    private final Emojicon[] emojicons = new Emojicon[CODE_POINTS.length];

    public EmojiconGridView(Context context) {
        super(context);
        String[] texts = new String[CODE_POINTS.length];
        for (int i = 0; i < CODE_POINTS.length; i++) {
            emojicons[i] = new Emojicon(CODE_POINTS[i]);
            texts[i] = emojicons[i].getEmoji();
        }
        setNumColumns(6);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                return view;
            }
        });
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickedListener != null)
            clickedListener.onEmojiconClicked(emojicons[position]);
    }
}
