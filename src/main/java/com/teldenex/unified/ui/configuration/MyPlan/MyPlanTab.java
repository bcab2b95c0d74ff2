package com.teldenex.unified.ui.configuration.MyPlan;

/**
 * An entry of the tabs list in myPlanConfiguration.json; nothing reads its contents.
 */
public class MyPlanTab {
}
