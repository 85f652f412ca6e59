/*
 * Starts or stops each element in list order, then clears the list, so each entry is acted on
 * once; every element must implement Lifecycle.
 */
package com.nortatix.offisor;

import java.util.Iterator;
import java.util.List;

public class TaskList extends ListWrapper implements Lifecycle
{

public TaskList()
{
}

public TaskList( List l )
{
super( l );
}

public synchronized void start()
{
for( Iterator it = iterator(); it.hasNext(); )
{
((Lifecycle)it.next()).start();
}
clear();
}

public synchronized void stop()
{
for( Iterator it = iterator(); it.hasNext(); )
{
((Lifecycle)it.next()).stop();
}
clear();
}

}
