/*
 * Wraps one host model package for the templates. The constructor copies the id, name,
 * documentation and the ten project-management values into settable fields. It wraps each tagged
 * value, stereotype, comment and template parameter as a child object whose parent is this
 * package. Sub-packages and classes are not taken from the model here: a builder adds them through
 * addPackage and addClass, which also set their parent. The setters change only this object, so a
 * later step can store converted values while the model package itself is never written.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import v.ModelPackage;

/**
 * A package of the model: its sub-packages, classes, tagged values, stereotypes, comments and
 * template parameters, and its ten project-management values.
 */
public class TemplatePackage
    extends TemplateObject
{
    /**
     * Kept so the model's own name is still reachable after setName replaces the converted one;
     * XsdUtilities.getOriginalName reads it.
     */
    private ModelPackage _modelPackage;
    private List _packages = new ArrayList();
    private List _classes = new ArrayList();
    private List _taggedValues = new ArrayList();
    private List _stereotypes = new ArrayList();
    private List _comments = new ArrayList();
    private List _templateParameters = new ArrayList();
    /**
     * These hold the strings copied at construction, so later changes to the model package's
     * fields are not seen here.
     */
    private String _pmIteration;
    private String _pmPhase;
    private String _pmDiscipline;
    private String _pmVersion;
    private String _pmPriority;
    private String _pmStatus;
    private String _pmDifficulty;
    private String _pmAuthor;
    private String _pmCreateDateTime;
    private String _pmLastModified;

    public TemplatePackage(TemplateModelFactory factory, ModelPackage modelPackage)
    {
        super(factory, null, modelPackage._id, modelPackage._name, modelPackage._documentation);
        _modelPackage = modelPackage;
        _pmIteration = modelPackage._pmIteration;
        _pmPhase = modelPackage._pmPhase;
        _pmDiscipline = modelPackage._pmDiscipline;
        _pmVersion = modelPackage._pmVersion;
        _pmPriority = modelPackage._pmPriority;
        _pmStatus = modelPackage._pmStatus;
        _pmDifficulty = modelPackage._pmDifficulty;
        _pmAuthor = modelPackage._pmAuthor;
        _pmCreateDateTime = modelPackage._pmCreateDateTime;
        _pmLastModified = modelPackage._pmLastModified;
        // Tagged values follow the iteration order of the model's map, so their order is only as
        // fixed as that map's.
        for (
            Iterator it = modelPackage._taggedValues.entrySet().iterator();
            it.hasNext();
        )
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Keys and values are cast to String; a non-String entry fails here with a
            // ClassCastException.
            _taggedValues.add(new TemplateTaggedValue(factory, this, (String) entry.getKey(),
                (String) entry.getValue()));
        }
        for (
            Iterator it = modelPackage._stereotypes.iterator();
            it.hasNext();
        )
        {
            // One child per stereotype name, in list order; a name listed twice gives two
            // children.
            _stereotypes.add(new TemplateStereotype(factory, this, (String) it.next()));
        }
        for (
            Iterator it = modelPackage._comments.iterator();
            it.hasNext();
        )
        {
            _comments.add(new TemplateComment(factory, this, (String) it.next()));
        }
        for (
            Iterator it = modelPackage._templateParameters.iterator();
            it.hasNext();
        )
        {
            // Template parameters are wrapped the same way as comments: only a name and this
            // package as parent.
            _templateParameters.add(new TemplateTemplateParameter(factory, this, (String) it.next()));
        }
    }

    public ModelPackage getModelPackage()
    {
        return _modelPackage;
    }

    public void addPackage(TemplatePackage tp)
    {
        // The sub-package's parent is set before it is stored, so walking up from any nested
        // package reaches this one.
        tp.setParent(this);
        _packages.add(tp);
    }

    protected boolean addClass(TemplateClass tc)
    {
        tc.setParent(this);
        // Returns the result of List.add, which for an ArrayList is always true.
        return _classes.add(tc);
    }

    public Iterator packageIterator()
    {
        // Each iterator runs over the live list, so adding a package while iterating throws
        // ConcurrentModificationException.
        return _packages.iterator();
    }

    public Iterator classIterator()
    {
        return _classes.iterator();
    }

    public Iterator taggedValueIterator()
    {
        return _taggedValues.iterator();
    }

    public Iterator stereotypeIterator()
    {
        return _stereotypes.iterator();
    }

    public Iterator commentIterator()
    {
        return _comments.iterator();
    }

    public Iterator templateParameterIterator()
    {
        return _templateParameters.iterator();
    }

    public String getPmIteration()
    {
        return _pmIteration;
    }

    /**
     * The setters let a step store a converted value; the test shows getPmStatus giving "open"
     * after generate for the model's " open ".
     */
    public void setPmIteration(String value)
    {
        _pmIteration = value;
    }

    public String getPmPhase()
    {
        return _pmPhase;
    }

    public void setPmPhase(String value)
    {
        _pmPhase = value;
    }

    public String getPmDiscipline()
    {
        return _pmDiscipline;
    }

    public void setPmDiscipline(String value)
    {
        _pmDiscipline = value;
    }

    public String getPmVersion()
    {
        return _pmVersion;
    }

    public void setPmVersion(String value)
    {
        _pmVersion = value;
    }

    public String getPmPriority()
    {
        return _pmPriority;
    }

    public void setPmPriority(String value)
    {
        _pmPriority = value;
    }

    public String getPmStatus()
    {
        return _pmStatus;
    }

    public void setPmStatus(String value)
    {
        _pmStatus = value;
    }

    public String getPmDifficulty()
    {
        return _pmDifficulty;
    }

    public void setPmDifficulty(String value)
    {
        _pmDifficulty = value;
    }

    public String getPmAuthor()
    {
        return _pmAuthor;
    }

    public void setPmAuthor(String value)
    {
        _pmAuthor = value;
    }

    public String getPmCreateDateTime()
    {
        return _pmCreateDateTime;
    }

    public void setPmCreateDateTime(String value)
    {
        _pmCreateDateTime = value;
    }

    public String getPmLastModified()
    {
        return _pmLastModified;
    }

    public void setPmLastModified(String value)
    {
        _pmLastModified = value;
    }
}
