package com.nortatix.ms.doc;

import com.nortatix.core.InvalidParameterException;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hwpf.model.ListData;
import org.apache.poi.hwpf.model.ListTables;

/**
 * The list definitions of a document, by list id, each made once so that its numbering runs on
 * through the document.
 */
public class Lists
{
    private final ListTables tables;
    private final Map lists = new HashMap();

    public Lists(final ListTables tables)
    {
        this.tables = tables;
    }

    public List getList(final int id) throws InvalidParameterException
    {
        List list = (List)lists.get(Integer.valueOf(id));
        if (list == null)
        {
            final ListData data = tables == null ? null : tables.getListData(id);
            if (data == null)
                throw new InvalidParameterException("DOCParser:Lists:No such list:" + id);
            list = new List(data);
            lists.put(Integer.valueOf(id), list);
        }
        return list;
    }

    /**
     * The list that a paragraph's list format override (ilfo, counted from 1) uses.
     */
    public List getListOverride(final int ilfo) throws InvalidParameterException
    {
        try
        {
            return getList(tables.getLfo(ilfo).getLsid());
        }
        catch (final RuntimeException ex)
        {
            throw new InvalidParameterException("DOCParser:Lists:No such list override:" + ilfo, ex);
        }
    }
}
