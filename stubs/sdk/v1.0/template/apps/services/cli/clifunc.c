/* Stand-in of the SDK template: CLI command functions, rewritten by the CLI wizard. */
#include <apps/clicmd.h>

int cmdHelp(char* input)
{
	return 0;
}
