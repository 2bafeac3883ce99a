package sybevel.posteapp.apppostepay.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.custom.AnimatedExpandableListview;
import sybevel.posteapp.apppostepay.utils.PostePayUtils;

/**
 * Adapter che visualizza la lista di FAQ
 */

public class AssistenzaExpandableAdapter extends AnimatedExpandableListview.AnimatedAdapter
{
    /**
     * Stays null until setItems is called, and getGroupCount reads its size, so setItems must run
     * before the list asks for groups.
     */
    private LayoutInflater inflater;
    private List<QuestionItem> items;
    private Context context;

    /**
     * Il costruttore del'adapter richiede un contesto per generare gli inflater di view
     *
     * @param context del generatore delle view
     */

    public AssistenzaExpandableAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Metodo per inizializzare la lista di domande e risposte
     *
     * @param items elementi della lista
     */

    public void setItems(List<QuestionItem> items)
    {
        this.items = items;
    }

    /**
     * Oggetto rappresentante la Risposta ad una domanda
     */

    public static class AnswerItem
    {
        //Testo risposta
        public String text;
        //Link alla risposta
        public String link;
        //Descrizione link alla risposta
        public String linkText;
    }

    /**
     * Oggetto rappresentante coppia Domanda-Risposta
     */

    public static class QuestionItem
    {
        //Testo domanda
        public String question;
        //Risposta a domanda
        public AnswerItem answer;
    }

    /**
     * Ritornano la risposta posta all'indice del gruppo e della risposta della lista
     *
     * @param groupPosition posizione della domanda
     * @param childPosition posizione della riposta
     * @return item nella posizione della risposta
     */

    public AssistenzaExpandableAdapter.AnswerItem getAnswer(int groupPosition, int childPosition)
    {
        // childPosition is not used. Each question has a single answer, so every child of a group
        // resolves to the same AnswerItem.
        return items.get(groupPosition).answer;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return getAnswer(groupPosition, childPosition);
    }

    @Override
    public View createChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final AnswerItem answer = getAnswer(groupPosition, childPosition);
        AssistenzaExpandableAdapter.ChildViewHolder childViewHolder;
        // Inflation and lookups run only for a new row. A recycled row gets its ChildViewHolder
        // back from the tag.
        if (convertView == null)
        {
            childViewHolder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.assistenza_elv_answer, parent, false);
            childViewHolder.textView = (TextView) convertView.findViewById(R.id.lblListItem);
            childViewHolder.linkView = (TextView) convertView.findViewById(R.id.lblListItemLink);
            convertView.setTag(childViewHolder);
        }
        else
        {
            childViewHolder = (AssistenzaExpandableAdapter.ChildViewHolder) convertView.getTag();
        }

        childViewHolder.textView.setText(answer.text);

        // Both branches set visibility because a recycled row may still show the link of a
        // previous answer. The label falls back to the raw link when linkText is empty.
        if (!TextUtils.isEmpty(answer.link))
        {
            childViewHolder.linkView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(answer.linkText))
            {
                childViewHolder.linkView.setText(answer.linkText);
            }
            else
            {
                childViewHolder.linkView.setText(answer.link);
            }
        }
        else
        {
            childViewHolder.linkView.setVisibility(View.GONE);
        }

        // The listener is set again on every bind so it captures this row's answer. While the link
        // view is GONE it gets no clicks.
        childViewHolder.linkView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any exception from opening the link is printed and swallowed, so a bad link does
                // not end the click handling with a crash.
                try
                {
                    PostePayUtils.openWebLink(context, answer.link);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        return convertView;
    }

    /**
     * Ritornano la domanda posta all'indice del gruppo della lista
     *
     * @param groupPosition posizione della domanda
     * @return item nella posizione del gruppo
     */

    public QuestionItem getGroupItem(int groupPosition)
    {
        return items.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
        return items.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are positions, so an id stays tied to the same question only while the list is not
        // reordered or replaced.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        GroupViewHolder groupViewHolder;
        QuestionItem question = getGroupItem(groupPosition);
        if (convertView == null)
        {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.assistenza_elv_question, parent, false);
            groupViewHolder.questionView = (TextView) convertView.findViewById(R.id.lblListHeader);
            convertView.setTag(groupViewHolder);
        }
        else
        {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.questionView.setText(question.question);

        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public int getChildType(int groupPosition)
    {
        // Every answer row uses the same child type, so recycled child views always carry a
        // ChildViewHolder tag.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // One answer per question.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    class GroupViewHolder
    {
        public TextView questionView;
    }

    class ChildViewHolder
    {
        public TextView textView;
        public TextView linkView;
    }
}
