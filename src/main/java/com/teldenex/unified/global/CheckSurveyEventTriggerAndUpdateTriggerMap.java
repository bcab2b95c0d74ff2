package com.teldenex.unified.global;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.teldenex.umw.model.Post;
import com.teldenex.unified.ui.events.SurveyTriggerDataChangeEvent;
import com.teldenex.unified.ui.events.SurveyTriggerDataWritePermissionEvent;
import com.teldenex.unified.ui.viewmodel.SurveyDataStoringModel;
import com.teldenex.unified.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is used to create a trigger map
 * and details of a trigger that has finished.
 */
public class CheckSurveyEventTriggerAndUpdateTriggerMap
{
    /**
     * Manages survey trigger bookkeeping per CMS post id, stored as JSON strings of
     * SurveyDataStoringModel. The model's surveyId holds the count so far, answer holds the target
     * count, and comment holds the post's modified value.
     */
    private Context context;
    private Map<Integer, String> triggerMap;
    private List<Integer> postIdsSeen;

    public CheckSurveyEventTriggerAndUpdateTriggerMap(Context context)
    {
        this.context = context;
        // A null map means nothing is stored yet, so checkPosts writes entries through the
        // new-entry path.
        loadTriggerMap();
        postIdsSeen = new ArrayList<>();
    }

    /**
     * This method will iterate through all posts and do the book keeping
     * of their trigger entries.
     */
    public void checkPosts()
    {
        for (Post post : Session.getInstance().getResponse().getCmsData().getPosts())
        {
            // Every post id is recorded so that pruning keeps it.
            postIdsSeen.add(post.id);
            int id = post.id;
            if (this.triggerMap != null)
            {
                SurveyDataStoringModel value = getSurveyData(id);
                if (value == null)
                {
                    addTriggerEntry(post, id, false);
                }
                // An existing entry is left unchanged, so its progress survives a refresh.
                continue;
            }

            // addTriggerEntry reloads the map, so after the first new post a non-null map sends
            // later posts down the branch above.
            if (this.triggerMap == null)
            {
                addTriggerEntry(post, id, true);
            }
        }

        // Clean up trigger map (delete posts that no longer exist) if triggerMap exists
        if (this.triggerMap != null)
        {
            pruneTriggerMap();
        }
    }

    /**
     * Returns the stored trigger data of a post.
     *
     * @param id Post id
     * @return The trigger data, or null if none is stored.
     */
    public SurveyDataStoringModel getSurveyData(int id)
    {
        SurveyDataStoringModel surveyDataStoringModel = null;
        if (this.triggerMap != null && this.triggerMap.containsKey(id))
        {
            String value = this.triggerMap.get(id);

            surveyDataStoringModel = new Gson().fromJson(value, SurveyDataStoringModel.class);
        }

        return surveyDataStoringModel;
    }

    /**
     * Load a trigger map.
     */
    public void loadTriggerMap()
    {
        if (SaveSurveyData.getInstance(context).getTriggerData() != null)
        {
            this.triggerMap = SaveSurveyData.getInstance(context).getTriggerData();
        }
        else
        {
            this.triggerMap = null;
        }
    }

    /**
     * Generate a Gson representation of a SurveyDataStoringModel.
     *
     * @param surveyDataStoringModel Model to convert
     * @return A Gson string of the model passed in.
     */
    public String toJson(SurveyDataStoringModel surveyDataStoringModel)
    {
        Gson gson = new Gson();
        return gson.toJson(surveyDataStoringModel);
    }

    /**
     * Saves a new trigger entry to a trigger map.
     */
    public void addTriggerEntry(Post post, int id, boolean newEntry)
    {
        if (post.trigger == null || post.trigger.isEmpty())
        {
            return;
        }
        SurveyDataStoringModel surveyDataStoringModel = new SurveyDataStoringModel();
        surveyDataStoringModel.setComment(post.modified);
        surveyDataStoringModel.setAnswer(post.trigger.get(0).getOccurrence());
        surveyDataStoringModel.setSurveyId("0");
        surveyDataStoringModel.setCompleted(false);
        //save in storage
        if (newEntry)
        {
            SaveSurveyData.saveUserToList(new SurveyTriggerDataWritePermissionEvent(id, toJson(surveyDataStoringModel), context));
            SaveSurveyData.getInstance(context).save(context);
        }
        else
        {
            triggerMap.put(id, toJson(surveyDataStoringModel));
            SaveSurveyData.saveChangedUserList(new SurveyTriggerDataChangeEvent(context, triggerMap));
            SaveSurveyData.getInstance(context).save(context);
        }
        //reload the map from storage
        loadTriggerMap();
    }

    /**
     * If a trigger exists, increase its occurrence by 1.
     *
     * @param id Post id of the trigger
     */
    public void incrementOccurrence(int id)
    {
        if (triggerMap.containsKey(id))
        {
            //update the existing trigger and save it
            SurveyDataStoringModel surveyDataStoringModel = getSurveyData(id);
            surveyDataStoringModel.setSurveyId(String.valueOf(Integer.parseInt(surveyDataStoringModel.getSurveyId()) + 1));
            triggerMap.put(id, toJson(surveyDataStoringModel));
            SaveSurveyData.saveChangedUserList(new SurveyTriggerDataChangeEvent(context, triggerMap));
            SaveSurveyData.getInstance(context).save(context);
        }
    }

    /**
     * If the number of occurrences of a trigger have been reached close the trigger.
     *
     * @param id Post id of the trigger
     * @return True if the trigger was closed by this call, false if not.
     */
    public boolean completeTrigger(int id)
    {
        if (triggerMap.containsKey(id) && hasPost(id))
        {
            //mark the trigger completed and save it once its number of occurrences is reached
            SurveyDataStoringModel surveyDataStoringModel = getSurveyData(id);
            if (!surveyDataStoringModel.isCompleted())
            {
                int finishedCount = Integer.parseInt(surveyDataStoringModel.getSurveyId());
                int occurrence = Integer.parseInt(surveyDataStoringModel.getAnswer());

                Log.d("Current Occcurrence :", finishedCount + "");
                Log.d("Max Occcurrence :", occurrence + "");

                if (finishedCount >= occurrence)
                {
                    // Read again from the map so the completed flag is set on a fresh copy before
                    // saving.
                    SurveyDataStoringModel surveyDataStoringModel1 = getSurveyData(id);
                    surveyDataStoringModel1.setCompleted(true);
                    triggerMap.put(id, toJson(surveyDataStoringModel1));
                    SaveSurveyData.saveChangedUserList(new SurveyTriggerDataChangeEvent(context, triggerMap));
                    SaveSurveyData.getInstance(context).save(context);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Iterates through the session's posts to check that a post id exists.
     *
     * @param id Post id to find
     * @return True if the post exists, false if not.
     */
    public boolean hasPost(int id)
    {
        // The session response itself is not checked for null here.
        if (Session.getInstance().getResponse().getCmsData() != null && Session.getInstance().getResponse().getCmsData().getPosts() != null)
            for (Post post : Session.getInstance().getResponse().getCmsData().getPosts())
                if (post.id == id)
                    return true;

        return false;
    }

    /**
     * Removes any keys from the trigger map that haven't been seen while iterating the posts.
     */
    public void pruneTriggerMap()
    {
        // Iterates a copy because removing from the map while iterating its key set would throw.
        Map<Integer, String> copy = new HashMap<>(triggerMap);

        for (int postId : copy.keySet())
            if (!postIdsSeen.contains(postId))
                triggerMap.remove(postId);

        // Cleared so that the next checkPosts pass starts counting seen posts from empty.
        postIdsSeen.clear();

        // The change event gets the copy taken before removal, so the pruned ids may still be
        // written with it.
        SaveSurveyData.saveChangedUserList(new SurveyTriggerDataChangeEvent(context, copy));
        SaveSurveyData.getInstance(context).save(context);
    }

    /**
     * Find a mapped post id by event name.
     *
     * @param event Event name to look for.
     * @return Post id if found or Integer.MIN_VALUE.
     */
    public int findPostIdByEvent(String event)
    {
        if (Session.getInstance().getResponse() != null && Session.getInstance().getResponse().getCmsData() != null && Session.getInstance().getResponse().getCmsData().getPosts() != null)
        {
            List<Post> postList = Session.getInstance().getResponse().getCmsData().getPosts();
            for (Post post : postList)
            {
                if (post.trigger != null && !post.trigger.isEmpty() && !StringUtils.isNullOrEmpty(post.trigger.get(0).getEvent()))
                {
                    if (post.trigger.get(0).getEvent().equalsIgnoreCase(event))
                    {
                        return post.id;
                    }
                }
            }
        }

        return Integer.MIN_VALUE;
    }
}
