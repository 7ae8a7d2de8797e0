/* Stand-in of the SDK template: user configuration, rewritten by the configuration wizard. */

void user_configuration(void)
{
}
