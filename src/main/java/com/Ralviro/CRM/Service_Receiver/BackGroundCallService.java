/*
 * Declares no fields or methods, so it holds no state and does no work.
 */
package com.Ralviro.CRM.Service_Receiver;

public class BackGroundCallService
{
}
