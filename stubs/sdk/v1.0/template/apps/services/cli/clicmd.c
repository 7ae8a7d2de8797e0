/* Stand-in of the SDK template: CLI commands, rewritten by the CLI wizard. */
#include <apps/cli.h>
#include <apps/clicmd.h>

char*	help_brief	=	"Show commands";

void cliCmdInit(void)
{
	cliAddCmd(NULL, "help", help_brief, cmdHelp);
}
