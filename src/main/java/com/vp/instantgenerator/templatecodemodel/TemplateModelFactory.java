/*
 * Keeps the bookkeeping of one run, shared by every template object created with it. The performed
 * and generated sets let perform and generate skip objects already handled. The id map marks which
 * objects are exported. Reported errors collect as plain messages. Cancellation is a flag that
 * takes effect only where checkCanceled is called, so a cancel stops work at the next such check.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * Holds the state of one generation: what has been performed and generated, the objects in
 * scope (those with an id), the errors reported, and whether the host has cancelled.
 */
public class TemplateModelFactory
{
    /**
     * volatile, so a cancel set from another thread is seen by the thread doing the generating.
     */
    private volatile boolean _canceled;
    /**
     * Membership follows equals/hashCode, which TemplateObject does not override, so each instance
     * is tracked on its own even when two have the same name.
     */
    private Set _performed = new HashSet();
    private Set _generated = new HashSet();
    private Map _ids = new HashMap();
    private List _errors = new ArrayList();
    private ModelConverter _modelConverter = new ModelConverter();

    public void cancel()
    {
        _canceled = true;
    }

    public void checkCanceled()
    {
        if (_canceled)
            throw new CancellationException();
    }

    public boolean hasPerformed(ITemplateObject object)
    {
        return _performed.contains(object);
    }

    public void setPerformed(ITemplateObject object)
    {
        _performed.add(object);
    }

    public boolean hasGenerated(ITemplateObject object)
    {
        return _generated.contains(object);
    }

    public void setGenerated(ITemplateObject object)
    {
        _generated.add(object);
    }

    public void setId(ITemplateObject object, String id)
    {
        _ids.put(object, id);
    }

    public boolean hasId(ITemplateObject object)
    {
        return _ids.containsKey(object);
    }

    public void notifyErrorOccurred(String message, ITemplateObject source, Throwable t)
    {
        // Only the message is kept; the source and the throwable are not stored here.
        _errors.add(message);
    }

    public void notifySignificantErrorOccurred(String message, ITemplateObject source, Throwable t)
    {
        notifyErrorOccurred(message, source, t);
        t.printStackTrace();
    }

    public List getErrors()
    {
        // The live list is returned, so a caller holding it sees errors added later.
        return _errors;
    }

    public ModelConverter getModelConverter()
    {
        return _modelConverter;
    }
}
