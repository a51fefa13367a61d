/*
 * Checks the pinyin helpers behind the contact and topic lists. CharacterParser turns Chinese text
 * into pinyin. The comparators order entries by letter with '#' after the letters.
 * SortGroupMemberAdapter shows a letter header only on each group's first row and maps a letter to
 * that row. The two middle tests build the data the way the activities do, then sort it and read
 * it back. The last test types into HuatiActivity's filter before any topic has loaded.
 */
package com.mivetia.ixmelin.contactlistbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivetia.ixmelin.Screens;
import com.mivetia.ixmelin.activitys.HuatiActivity;
import com.mivetia.ixmelin.bean.HuatiTopicData;
import com.mivetia.ixmelin.bean.UserInfoData;
import com.mivetia.ixmelin.bean.UserflpyData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ixmelin.ixmelin.R;

@RunWith(RobolectricTestRunner.class)
public class ContactsSortTest {

    @Test
    public void pinyinKeepsOtherCharactersAndTakesTheFirstReading() {
        CharacterParser parser = CharacterParser.getInstance();
        // Chinese characters become lower-case syllables joined with no separator. For 绿色 the
        // expected result is lvse.
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("lvse", parser.getSelling("绿色"));
        // Latin letters and digits pass through unchanged and only 群 is converted. An empty string
        // stays empty.
        assertEquals("QQqun3", parser.getSelling("QQ群3"));
        assertEquals("", parser.getSelling(""));
    }

    /** HuatiActivity gives each topic the upper-case first pinyin letter ('#' without one) and sorts. */
    @Test
    public void topicsSortByTheirPinyinLetterWithHashLast() {
        List<HuatiTopicData> topics = new ArrayList<>();
        for (String name : Arrays.asList("王者荣耀", "", "Dota", "阿狸", "lol")) {
            HuatiTopicData topic = new HuatiTopicData();
            topic.setTopicName(name);
            // 35 is the char code of '#', the fallback used when the pinyin is empty, as it is for
            // the empty name.
            char inde = 35;
            if (CharacterParser.getInstance().getSelling(name).toUpperCase().length() > 0) {
                // The pinyin is upper-cased before charAt(0), so lol falls under L and 阿狸 under A.
                inde = CharacterParser.getInstance().getSelling(name).toUpperCase().charAt(0);
            }
            topic.setPyName(String.valueOf(inde));
            topics.add(topic);
        }
        Collections.sort(topics, new HuatiPinyinComparator());
        List<String> names = new ArrayList<>();
        for (HuatiTopicData topic : topics) {
            names.add(topic.getPyName() + topic.getTopicName());
        }
        // Letters come out in A to Z order, and the '#' entry with the empty name ends up last
        // even though it was second in the input.
        assertEquals(Arrays.asList("A阿狸", "DDota", "Llol", "W王者荣耀", "#"), names);
    }

    /** ContactsListActivity sorts the contacts, shows them and jumps to a letter of the side bar. */
    @Test
    public void contactListShowsEachLetterOnceAndJumpsToItsFirstRow() {
        List<UserflpyData> contacts = new ArrayList<>();
        String[][] rows = {{"D", "Dota"}, {"#", "123"}, {"A", "阿狸"}, {"W", "王者"}, {"A", "Alice"}};
        for (String[] row : rows) {
            UserInfoData user = new UserInfoData();
            user.setUserName(row[1]);
            UserflpyData contact = new UserflpyData();
            contact.setPyFirstLetter(row[0]);
            contact.setUserInfo(user);
            contacts.add(contact);
        }
        // The list is sorted before it reaches the adapter because section positions are computed
        // over the list as given. The expected output keeps 阿狸 before Alice, as in the input.
        Collections.sort(contacts, new PinyinComparator());
        SortGroupMemberAdapter adapter = new SortGroupMemberAdapter(RuntimeEnvironment.getApplication(), contacts, null, null);

        // getPositionForSection returns the first row with that letter. A is at 0, D at 2 (after
        // the two A rows), '#' at 4, and a letter that is absent gives -1.
        assertEquals(0, adapter.getPositionForSection('A'));
        assertEquals(2, adapter.getPositionForSection('D'));
        assertEquals(4, adapter.getPositionForSection('#'));
        assertEquals(-1, adapter.getPositionForSection('Z'));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, parent);
            TextView letter = (TextView) row.findViewById(R.id.sort_group_member_catalog);
            TextView name = (TextView) row.findViewById(R.id.sort_group_member_name);
            // Each row is recorded as "letter:name" when its catalog header is visible, and as
            // just the name otherwise. The expected string therefore shows a header only at the
            // start of each group.
            shown.append(letter.getVisibility() == View.VISIBLE ? letter.getText() + ":" : "").append(name.getText()).append(' ');
        }
        assertEquals("A:阿狸 Alice D:Dota W:王者 #:123 ", shown.toString());
    }

    /** 话题还没载入（没有缓存，网络也还没回答）时就在 HuatiActivity 的搜索框里输入：显示没有匹配的话题 */
    @Test
    public void typingInTheTopicSearchBeforeAnyTopicHasLoadedShowsNoMatch() throws Exception {
        // setupActivity runs the full create, start and resume cycle, so the screen is built
        // before any text is typed.
        HuatiActivity picker = Robolectric.setupActivity(HuatiActivity.class);
        ((EditText) picker.findViewById(R.id.filter_edit)).setText("魔兽");
        // With nothing loaded, nothing can match, so the no-match layout is shown. The toast
        // checked next reports the network failure.
        assertTrue(picker.findViewById(R.id.title_layout_no_friends).isShown());
        assertTrue(Screens.toast("网络访问失败"));
    }
}
