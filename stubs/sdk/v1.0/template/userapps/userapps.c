/* Stand-in of the SDK template: user applications, extended by the user-apps wizard. */

void userAppsInit(void)
{
}
