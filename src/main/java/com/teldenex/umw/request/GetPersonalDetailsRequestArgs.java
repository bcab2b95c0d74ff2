/*
 * Base request fields plus a selector naming a person. It is built empty or copied from another
 * args object, and the selector stays null until setPerson runs.
 */
package com.teldenex.umw.request;

public class GetPersonalDetailsRequestArgs extends BaseRequestArgs
{
    private ModelObjectSelector person;

    /**
     * @return the person
     */
    public ModelObjectSelector getPerson()
    {
        return person;
    }

    /**
     * @param person the person to set
     */
    public void setPerson(ModelObjectSelector person)
    {
        this.person = person;
    }
    
    public GetPersonalDetailsRequestArgs(){}

    public GetPersonalDetailsRequestArgs(BaseRequestArgs baseRequestArgs) {
        super(baseRequestArgs);
    }

}
